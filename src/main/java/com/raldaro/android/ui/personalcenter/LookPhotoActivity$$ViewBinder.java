/*
 * Binds the six views of LookPhotoActivity by id. The portrait image and the upload image each
 * also get a debounced listener that calls the activity's onClick(View); the grid and the three
 * text views are only stored. unbind clears all six fields.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldaro.android.phone.R;

public class LookPhotoActivity$$ViewBinder<T extends com.raldaro.android.ui.personalcenter.LookPhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookup and cast throw on a missing id or a wrong widget type, naming the field in the
    // message.
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'onClick'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    // The debounce suppresses a second click until the main thread runs the queued re-enable, so a
    // double tap opens the picker or the viewer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_icard_upload, "field 'ivIcardUpload' and method 'onClick'");
    target.ivIcardUpload = finder.castView(view, R.id.iv_icard_upload, "field 'ivIcardUpload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No listener is set here; grid taps go through the item listener the activity sets in
    // startInvoke.
    view = finder.findRequiredView(source, R.id.gv_pics, "field 'gvPics'");
    target.gvPics = finder.castView(view, R.id.gv_pics, "field 'gvPics'");
    view = finder.findRequiredView(source, R.id.tv_photo_type, "field 'tvPhotoType'");
    target.tvPhotoType = finder.castView(view, R.id.tv_photo_type, "field 'tvPhotoType'");
    view = finder.findRequiredView(source, R.id.tv_photo_info, "field 'tvPhotoInfo'");
    target.tvPhotoInfo = finder.castView(view, R.id.tv_photo_info, "field 'tvPhotoInfo'");
    view = finder.findRequiredView(source, R.id.tv_photo_info_tips, "field 'tvPhotoInfoTips'");
    target.tvPhotoInfoTips = finder.castView(view, R.id.tv_photo_info_tips, "field 'tvPhotoInfoTips'");
  }

  @Override
  public void unbind(T target) {
    target.ivPhoto = null;
    target.ivIcardUpload = null;
    target.gvPics = null;
    target.tvPhotoType = null;
    target.tvPhotoInfo = null;
    target.tvPhotoInfoTips = null;
  }
}
