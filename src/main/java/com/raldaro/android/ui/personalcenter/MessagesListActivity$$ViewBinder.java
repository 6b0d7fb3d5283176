/*
 * Finds the ListView by id in the source, casts it and stores it in the activity's lvMessages
 * field; unbind sets that field back to null.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.raldaro.android.phone.R;

public class MessagesListActivity$$ViewBinder<T extends com.raldaro.android.ui.personalcenter.MessagesListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_messages, "field 'lvMessages'");
    target.lvMessages = finder.castView(view, R.id.lv_messages, "field 'lvMessages'");
  }

  @Override public void unbind(T target) {
    target.lvMessages = null;
  }
}
