/*
 * Connects TestMeetingActivity's eight view fields to views in its layout. bind looks up each id
 * through the Finder and casts the view to the field's type, and unbind clears the same fields.
 */
package com.raldaro.android.test;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.raldaro.android.phone.R;

public class TestMeetingActivity$$ViewBinder<T extends com.raldaro.android.test.TestMeetingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the field when an id is missing from the layout,
   * and castView fails when the view is not of the field's type. The layout must therefore hold
   * all eight ids with matching widgets: one EditText and seven Buttons.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_invitemeeting, "field 'btnInvitemeeting'");
    target.btnInvitemeeting = (Button) finder.castView(view, R.id.btn_invitemeeting, "field 'btnInvitemeeting'");
    view = finder.findRequiredView(source, R.id.et_meetingno, "field 'etMeetingno'");
    target.etMeetingno = (EditText) finder.castView(view, R.id.et_meetingno, "field 'etMeetingno'");
    view = finder.findRequiredView(source, R.id.btn_addmember, "field 'btnAddmember'");
    target.btnAddmember = (Button) finder.castView(view, R.id.btn_addmember, "field 'btnAddmember'");
    view = finder.findRequiredView(source, R.id.btn_stopmeeting, "field 'btnStopmeeting'");
    target.btnStopmeeting = (Button) finder.castView(view, R.id.btn_stopmeeting, "field 'btnStopmeeting'");
    view = finder.findRequiredView(source, R.id.btn_getstatus, "field 'btnGetstatus'");
    target.btnGetstatus = (Button) finder.castView(view, R.id.btn_getstatus, "field 'btnGetstatus'");
    view = finder.findRequiredView(source, R.id.btn_getmember, "field 'btnGetmember'");
    target.btnGetmember = (Button) finder.castView(view, R.id.btn_getmember, "field 'btnGetmember'");
    view = finder.findRequiredView(source, R.id.btn_event, "field 'btnEvent'");
    target.btnEvent = (Button) finder.castView(view, R.id.btn_event, "field 'btnEvent'");
    view = finder.findRequiredView(source, R.id.btn_closeevent, "field 'btnCloseevent'");
    target.btnCloseevent = (Button) finder.castView(view, R.id.btn_closeevent, "field 'btnCloseevent'");
  }

  /**
   * Sets each field bound above back to null, so the activity keeps no references to its old
   * views. Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.btnInvitemeeting = null;
    target.etMeetingno = null;
    target.btnAddmember = null;
    target.btnStopmeeting = null;
    target.btnGetstatus = null;
    target.btnGetmember = null;
    target.btnEvent = null;
    target.btnCloseevent = null;
  }
}
