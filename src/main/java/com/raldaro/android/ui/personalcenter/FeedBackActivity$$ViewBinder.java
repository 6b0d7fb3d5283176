/*
 * Wires FeedBackActivity to its layout. bind looks up the question list, the input box and the
 * send button by id and casts each into the matching field of the target. It also routes send
 * clicks to target.onClick, and unbind clears the three fields again.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldaro.android.phone.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.exlv_questions, "field 'exlvQuestions'");
    target.exlvQuestions = finder.castView(view, R.id.exlv_questions, "field 'exlvQuestions'");
    view = finder.findRequiredView(source, R.id.et_consult_content, "field 'etConsultContent'");
    target.etConsultContent = finder.castView(view, R.id.et_consult_content, "field 'etConsultContent'");
    view = finder.findRequiredView(source, R.id.btn_consult_send, "field 'btnConsultSend' and method 'onClick'");
    target.btnConsultSend = finder.castView(view, R.id.btn_consult_send, "field 'btnConsultSend'");
    // DebouncingOnClickListener drops a click that arrives while another is still being handled,
    // so a quick double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override public void unbind(T target) {
    target.exlvQuestions = null;
    target.etConsultContent = null;
    target.btnConsultSend = null;
  }
}
