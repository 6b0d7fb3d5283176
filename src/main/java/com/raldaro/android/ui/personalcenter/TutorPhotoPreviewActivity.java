/*
 * Shows the photo preview layout; onCreate sets it as content after the base setup, and the three
 * base-class hooks do nothing here.
 */
package com.raldaro.android.ui.personalcenter;

import android.os.Bundle;

import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;

public class TutorPhotoPreviewActivity extends BaseActivity {

  @Override
  public void setView() {

  }

  @Override
  public void initWidget() {

  }

  @Override
  public void startInvoke() {

  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_tutor_photo_preview);
  }
}
