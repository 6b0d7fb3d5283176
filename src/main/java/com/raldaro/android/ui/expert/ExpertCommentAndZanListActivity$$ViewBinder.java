/*
 * Connects the activity's lvComments field to the layout's lv_comments view on bind and clears
 * that field again on unbind.
 */
package com.raldaro.android.ui.expert;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.raldaro.android.phone.R;

public class ExpertCommentAndZanListActivity$$ViewBinder<T extends com.raldaro.android.ui.expert.ExpertCommentAndZanListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // ButterKnife throws with this field description when lv_comments is absent, so the layout
        // must contain that id.
        view = (View) finder.findRequiredView(source, R.id.lv_comments, "field 'lvComments'");
        target.lvComments = (ListView) finder.castView(view, R.id.lv_comments, "field 'lvComments'");
    }

    @Override
    public void unbind(T target) {
        target.lvComments = null;
    }
}
