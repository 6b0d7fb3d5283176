/*
 * Binds the five annotated view fields of TestActivity to views found by id in a given source, and
 * clears them again. bind has to run before those fields are used, and unbind drops the references
 * it set.
 */
package com.raldaro.android.test;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.raldaro.android.phone.R;

public  class TestActivity$$ViewBinder<T extends TestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with the quoted field description if the id is not in the source.
    // castView then checks the view's type before the typed field is assigned.
    view = (View) finder.findRequiredView(source, R.id.getuserinfoBtn, "field 'getuserinfoBtn'");
    target.getuserinfoBtn = (Button) finder.castView(view, R.id.getuserinfoBtn, "field 'getuserinfoBtn'");
    view = (View) finder.findRequiredView(source, R.id.etphone, "field 'etphone'");
    target.etphone = (EditText) finder.castView(view, R.id.etphone, "field 'etphone'");
    view = (View) finder.findRequiredView(source, R.id.testbtn, "field 'testbtn'");
    target.testbtn = (Button) finder.castView(view, R.id.testbtn, "field 'testbtn'");
    view = (View) finder.findRequiredView(source, R.id.changephone, "field 'changephone'");
    target.changephone = (Button) finder.castView(view, R.id.changephone, "field 'changephone'");
    view = (View) finder.findRequiredView(source, R.id.etnewpwd, "field 'etnewpwd'");
    target.etnewpwd = (EditText) finder.castView(view, R.id.etnewpwd, "field 'etnewpwd'");
  }

  @Override
  public void unbind(T target) {
    // After the fields are nulled, the target must not touch them again until bind runs once more.
    target.getuserinfoBtn = null;
    target.etphone = null;
    target.testbtn = null;
    target.changephone = null;
    target.etnewpwd = null;
  }
}
