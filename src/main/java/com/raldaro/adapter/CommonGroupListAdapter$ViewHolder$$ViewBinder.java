/*
 * Ties CommonGroupListAdapter.ViewHolder fields to the views of one row: bind finds each view by
 * resource id in the source, casts it to the field's type and assigns it, and unbind sets the same
 * six fields back to null. findRequiredView reports a missing id using the quoted field
 * description, so the row layout must contain all six ids.
 */
package com.raldaro.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldaro.android.phone.R;

public class CommonGroupListAdapter$ViewHolder$$ViewBinder<T extends CommonGroupListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_member1, "field 'itemMember1'");
    target.itemMember1 = finder.castView(view, R.id.item_member1, "field 'itemMember1'");
    view = finder.findRequiredView(source, R.id.item_member2, "field 'itemMember2'");
    target.itemMember2 = finder.castView(view, R.id.item_member2, "field 'itemMember2'");
    view = finder.findRequiredView(source, R.id.item_member3, "field 'itemMember3'");
    target.itemMember3 = finder.castView(view, R.id.item_member3, "field 'itemMember3'");
    view = finder.findRequiredView(source, R.id.item_member4, "field 'itemMember4'");
    target.itemMember4 = finder.castView(view, R.id.item_member4, "field 'itemMember4'");
    view = finder.findRequiredView(source, R.id.common_gname, "field 'commonGname'");
    target.commonGname = finder.castView(view, R.id.common_gname, "field 'commonGname'");
    view = finder.findRequiredView(source, R.id.common_gmember, "field 'commonGmember'");
    target.commonGmember = finder.castView(view, R.id.common_gmember, "field 'commonGmember'");
  }

  /**
   * Clearing every bound field stops the holder from keeping references to the row's views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.itemMember1 = null;
    target.itemMember2 = null;
    target.itemMember3 = null;
    target.itemMember4 = null;
    target.commonGname = null;
    target.commonGmember = null;
  }
}
