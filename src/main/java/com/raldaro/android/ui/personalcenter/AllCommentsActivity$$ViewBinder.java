/*
 * ButterKnife binder that looks up the required lv_messages view in the given source, casts it
 * into the activity's lvComments field, and clears that field again on unbind.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.raldaro.android.phone.R;

public class AllCommentsActivity$$ViewBinder<T extends AllCommentsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_messages, "field 'lvComments'");
    target.lvComments = finder.castView(view, R.id.lv_messages, "field 'lvComments'");
  }

  @Override public void unbind(T target) {
    target.lvComments = null;
  }
}
