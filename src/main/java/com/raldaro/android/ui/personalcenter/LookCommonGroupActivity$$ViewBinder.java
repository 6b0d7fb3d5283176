package com.raldaro.android.ui.personalcenter;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldaro.android.phone.R;

public class LookCommonGroupActivity$$ViewBinder<T extends com.raldaro.android.ui.personalcenter.LookCommonGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'tvGroupName'");
    target.tvGroupName = finder.castView(view, R.id.tv_group_name, "field 'tvGroupName'");
    view = finder.findRequiredView(source, R.id.new_group_member_gv, "field 'newGroupMemberGv'");
    target.newGroupMemberGv = finder.castView(view, R.id.new_group_member_gv, "field 'newGroupMemberGv'");
  }

  @Override
  public void unbind(T target) {
    // Clears both references after unbinding.
    target.tvGroupName = null;
    target.newGroupMemberGv = null;
  }
}
