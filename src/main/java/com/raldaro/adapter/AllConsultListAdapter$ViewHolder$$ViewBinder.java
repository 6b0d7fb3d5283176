/*
 * Binds AllConsultListAdapter.ViewHolder's eight fields by finding each id in the source row and
 * casting it to the field's type. unbind sets each of them back to null, so the holder no longer
 * keeps the row's views. findRequiredView fails with the quoted field name if the layout lacks an
 * id, so the holder's annotations and listview_chuangye_zixun must declare the same ids.
 * headColors is not touched here; the adapter fills it.
 */
package com.raldaro.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.raldaro.android.phone.R;

public class AllConsultListAdapter$ViewHolder$$ViewBinder<T extends AllConsultListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chuangye_head, "field 'chuangyeHead'");
    target.chuangyeHead = finder.castView(view, R.id.chuangye_head, "field 'chuangyeHead'");
    view = finder.findRequiredView(source, R.id.chuangye_name, "field 'chuangyeName'");
    target.chuangyeName = finder.castView(view, R.id.chuangye_name, "field 'chuangyeName'");
    view = finder.findRequiredView(source, R.id.chuangye_role, "field 'chuangyeRole'");
    target.chuangyeRole = finder.castView(view, R.id.chuangye_role, "field 'chuangyeRole'");
    view = finder.findRequiredView(source, R.id.chuangye_phone, "field 'chuangyePhone'");
    target.chuangyePhone = finder.castView(view, R.id.chuangye_phone, "field 'chuangyePhone'");
    view = finder.findRequiredView(source, R.id.chuangye_times, "field 'chuangyeTimes'");
    target.chuangyeTimes = finder.castView(view, R.id.chuangye_times, "field 'chuangyeTimes'");
    view = finder.findRequiredView(source, R.id.chuangye_date, "field 'chuangyeDate'");
    target.chuangyeDate = finder.castView(view, R.id.chuangye_date, "field 'chuangyeDate'");
    view = finder.findRequiredView(source, R.id.chuangye_pay, "field 'chuangyePay'");
    target.chuangyePay = finder.castView(view, R.id.chuangye_pay, "field 'chuangyePay'");
    view = finder.findRequiredView(source, R.id.chuangye_score, "field 'chuangyeScore'");
    target.chuangyeScore = finder.castView(view, R.id.chuangye_score, "field 'chuangyeScore'");
  }

  @Override public void unbind(T target) {
    target.chuangyeHead = null;
    target.chuangyeName = null;
    target.chuangyeRole = null;
    target.chuangyePhone = null;
    target.chuangyeTimes = null;
    target.chuangyeDate = null;
    target.chuangyePay = null;
    target.chuangyeScore = null;
  }
}
