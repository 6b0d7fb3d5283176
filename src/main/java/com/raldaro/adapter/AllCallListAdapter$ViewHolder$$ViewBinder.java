/*
 * Binds AllCallListAdapter.ViewHolder's five fields by finding each id in the source row and
 * casting it to the field's type, and unbind sets them back to null. findRequiredView fails with
 * the quoted field name when an id is missing, so the row layout must contain every id the holder
 * declares. The ids are looked up one after another, so a missing view stops binding at that
 * field.
 */
package com.raldaro.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.raldaro.android.phone.R;

public class AllCallListAdapter$ViewHolder$$ViewBinder<T extends AllCallListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tonghua_name, "field 'tonghuaName'");
    target.tonghuaName = finder.castView(view, R.id.tonghua_name, "field 'tonghuaName'");
    view = finder.findRequiredView(source, R.id.tonghua_phone, "field 'tonghuaPhone'");
    target.tonghuaPhone = finder.castView(view, R.id.tonghua_phone, "field 'tonghuaPhone'");
    view = finder.findRequiredView(source, R.id.tonghua_times, "field 'tonghuaTimes'");
    target.tonghuaTimes = finder.castView(view, R.id.tonghua_times, "field 'tonghuaTimes'");
    view = finder.findRequiredView(source, R.id.tonghua_date, "field 'tonghuaDate'");
    target.tonghuaDate = finder.castView(view, R.id.tonghua_date, "field 'tonghuaDate'");
    view = finder.findRequiredView(source, R.id.tonghua_pay, "field 'tonghuaPay'");
    target.tonghuaPay = finder.castView(view, R.id.tonghua_pay, "field 'tonghuaPay'");
  }

  @Override public void unbind(T target) {
    target.tonghuaName = null;
    target.tonghuaPhone = null;
    target.tonghuaTimes = null;
    target.tonghuaDate = null;
    target.tonghuaPay = null;
  }
}
