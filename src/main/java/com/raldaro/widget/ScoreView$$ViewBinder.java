/*
 * ButterKnife binder that finds three child views by id in the source and assigns them to the
 * matching package-private fields of a ScoreView. unbind clears those fields again.
 */
package com.raldaro.widget;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldaro.android.phone.R;

public class ScoreView$$ViewBinder<T extends ScoreView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, using the description string, when the id is absent, instead of
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tv_score, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.seekbar_score, "field 'seekbarScore'");
    target.seekbarScore = finder.castView(view, R.id.seekbar_score, "field 'seekbarScore'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
  }

  /**
   * Releases the view references so the target no longer holds them after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvScore = null;
    target.seekbarScore = null;
    target.tvType = null;
  }
}
