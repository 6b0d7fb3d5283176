/*
 * Binds ScoreListActivity's button and expandable list by resource id through ButterKnife, routing
 * button taps to target.onClick through a debouncing listener; unbind drops both references again.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldaro.android.phone.R;

public class ScoreListActivity$$ViewBinder<T extends ScoreListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Fails with this description if the id is missing, so both ids must be in the
        // activity_score_list layout that setView inflates before binding.
        view = finder.findRequiredView(source, R.id.btn_call_except, "field 'btnCallExcept' and method 'onClick'");
        target.btnCallExcept = (Button) finder.castView(view, R.id.btn_call_except, "field 'btnCallExcept'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.exlist_score_look, "field 'exlistScoreLook'");
        target.exlistScoreLook = (ExpandableListView) finder.castView(view, R.id.exlist_score_look, "field 'exlistScoreLook'");
    }

    @Override
    public void unbind(T target) {
        target.btnCallExcept = null;
        target.exlistScoreLook = null;
    }
}
