/*
 * Finds the title and content text views in the source by resource id and stores them in the
 * activity's fields; bind throws if either view is missing or has the wrong type, and unbind sets
 * both fields back to null.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldaro.android.phone.R;

public class MessageDetailActivity$$ViewBinder<T extends com.raldaro.android.ui.personalcenter.MessageDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error that reports a missing or mistyped view.
    view = finder.findRequiredView(source, R.id.message_title, "field 'messageTitle'");
    target.messageTitle = finder.castView(view, R.id.message_title, "field 'messageTitle'");
    view = finder.findRequiredView(source, R.id.message_content, "field 'messageContent'");
    target.messageContent = finder.castView(view, R.id.message_content, "field 'messageContent'");
  }

  @Override public void unbind(T target) {
    target.messageTitle = null;
    target.messageContent = null;
  }
}
