/*
 * Shows a static about screen whose two links open the protocol screen in one of two modes.
 */
package com.raldaro.android.ui.personalcenter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;

public class AboutRaldaroActivity extends BaseActivity {

  @Bind(R.id.iv_logo)
  ImageView ivLogo;
  @Bind(R.id.tv_company_info)
  TextView tvCompanyInfo;
  @Bind(R.id.tv_to_servie_protocol)
  TextView tvToServieProtocol;
  @Bind(R.id.tv_to_expert_protocol)
  TextView tvToExpertProtocol;

  @Override
  public void setView() {
    setContentView(R.layout.activity_about_raldaro);
    // Binding must follow setContentView, since the views are looked up in the inflated layout.
    ButterKnife.bind(this);
  }

  @Override
  public void initWidget() {
  }
  @Override
  public void startInvoke() {
    setTitle("关于可言");
  }

  /**
   * Both links open ServicesProtocolActivity; only the type extra differs, 1 for the service
   * protocol link and 2 for the expert protocol link.
   */
  @OnClick({R.id.tv_to_servie_protocol, R.id.tv_to_expert_protocol}) public void onClick(View view) {
    Intent intent = null ;
    switch (view.getId()) {
      case R.id.tv_to_servie_protocol:
        intent = new Intent(this , ServicesProtocolActivity.class) ;
        intent.putExtra("type" , 1) ;
        startActivity(intent) ;
        break ;
      case R.id.tv_to_expert_protocol:
        intent = new Intent(this , ServicesProtocolActivity.class) ;
        intent.putExtra("type" , 2) ;
        startActivity(intent) ;
        break;
    }
  }
}
