/*
 * Binds the group-name EditText and the group XListView of CommonGroupListActivity to their views
 * by id and clears them on unbind.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.raldaro.android.phone.R;
import com.raldaro.widget.xllist.XListView;

public class CommonGroupListActivity$$ViewBinder<T extends CommonGroupListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Both lookups are required, so a missing id makes binding throw an exception that names the
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.new_group_name_et, "field 'newGroupNameEt'");
    target.newGroupNameEt = finder.castView(view, R.id.new_group_name_et, "field 'newGroupNameEt'");
    view = finder.findRequiredView(source, R.id.lv_common_group, "field 'lvCommonGroup'");
    target.lvCommonGroup = finder.castView(view, R.id.lv_common_group, "field 'lvCommonGroup'");
  }

  @Override public void unbind(T target) {
    target.newGroupNameEt = null;
    target.lvCommonGroup = null;
  }
}
