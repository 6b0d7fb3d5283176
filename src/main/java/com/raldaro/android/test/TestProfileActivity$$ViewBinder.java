/*
 * Wires a TestProfileActivity to its layout for ButterKnife. bind looks up each required view by
 * resource id and casts it into the matching target field. For the four buttons it also installs
 * click listeners that forward to the activity's onClick methods, and unbind clears the same six
 * fields. The activity's fields must not be private, because they are assigned directly here.
 */
package com.raldaro.android.test;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldaro.android.phone.R;

public class TestProfileActivity$$ViewBinder<T extends TestProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source and puts the quoted description in
    // its message, so a layout missing any of these six ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.edtId, "field 'edtId'");
    target.edtId = finder.castView(view, R.id.edtId, "field 'edtId'");
    view = finder.findRequiredView(source, R.id.edtContent, "field 'edtContent'");
    target.edtContent = finder.castView(view, R.id.edtContent, "field 'edtContent'");
    view = finder.findRequiredView(source, R.id.btnList, "field 'btnList' and method 'onClick'");
    target.btnList = finder.castView(view, R.id.btnList, "field 'btnList'");
    // The debouncing wrapper drops taps that arrive in quick succession, so a burst of taps does
    // not reach onClick once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnComment, "field 'btnComment' and method 'onClick'");
    target.btnComment = finder.castView(view, R.id.btnComment, "field 'btnComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnComplain, "field 'btnComplain' and method 'onClick'");
    target.btnComplain = finder.castView(view, R.id.btnComplain, "field 'btnComplain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnExceptList, "field 'btnExceptList' and method 'onClick'");
    target.btnExceptList = finder.castView(view, R.id.btnExceptList, "field 'btnExceptList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // Unlike the other three buttons, this one forwards to the no-argument onClick overload,
        // so the clicked view is discarded.
        target.onClick();
      }
    });
  }

  /**
   * Clearing the fields drops the activity's references to the views; the click listeners
   * installed in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.edtId = null;
    target.edtContent = null;
    target.btnList = null;
    target.btnComment = null;
    target.btnComplain = null;
    target.btnExceptList = null;
  }
}
