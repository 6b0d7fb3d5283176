/*
 * Binds each view field and the record click handler of CallRecordsInfoActivity to the views in
 * its inflated layout, and clears those fields again on unbind. Each field takes two steps: look
 * the view up by id, then cast it to the field's declared type.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldaro.android.phone.R;

public class CallRecordsInfoActivity$$ViewBinder<T extends CallRecordsInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so ButterKnife throws an exception naming the field if a layout
   * lacks any of these ids. The descriptions passed in exist only for that exception message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_participants_count, "field 'tvParticipantsCount'");
    target.tvParticipantsCount = finder.castView(view, R.id.tv_participants_count, "field 'tvParticipantsCount'");
    view = finder.findRequiredView(source, R.id.tv_inviter, "field 'tvInviter'");
    target.tvInviter = finder.castView(view, R.id.tv_inviter, "field 'tvInviter'");
    view = finder.findRequiredView(source, R.id.tv_participants, "field 'tvParticipants'");
    target.tvParticipants = finder.castView(view, R.id.tv_participants, "field 'tvParticipants'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.tv_time_long, "field 'tvTimeLong'");
    target.tvTimeLong = finder.castView(view, R.id.tv_time_long, "field 'tvTimeLong'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    // The description names both the field and onClick because this one view also gets a click
    // listener below.
    view = finder.findRequiredView(source, R.id.tv_sound_record, "field 'tvSoundRecord' and method 'onClick'");
    target.tvSoundRecord = finder.castView(view, R.id.tv_sound_record, "field 'tvSoundRecord'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap forwards only one click
    // to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_people, "field 'layoutPeople'");
    target.layoutPeople = finder.castView(view, R.id.layout_people, "field 'layoutPeople'");
    view = finder.findRequiredView(source, R.id.layout_inviter, "field 'layoutInviter'");
    target.layoutInviter = finder.castView(view, R.id.layout_inviter, "field 'layoutInviter'");
    view = finder.findRequiredView(source, R.id.layout_total, "field 'layoutTotal'");
    target.layoutTotal = finder.castView(view, R.id.layout_total, "field 'layoutTotal'");
    view = finder.findRequiredView(source, R.id.layout_record, "field 'layoutRecord'");
    target.layoutRecord = finder.castView(view, R.id.layout_record, "field 'layoutRecord'");
  }

  /**
   * Nulls every bound field so the activity keeps no references to its views once unbound.
   */
  @Override public void unbind(T target) {
    target.tvParticipantsCount = null;
    target.tvInviter = null;
    target.tvParticipants = null;
    target.tvStartTime = null;
    target.tvTimeLong = null;
    target.tvTotal = null;
    target.tvSoundRecord = null;
    target.layoutPeople = null;
    target.layoutInviter = null;
    target.layoutTotal = null;
    target.layoutRecord = null;
  }
}
