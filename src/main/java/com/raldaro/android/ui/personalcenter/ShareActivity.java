/*
 * Shows a share screen, laid out by activity_share, with info text, a QR code image and four share
 * buttons. setupToolBar adds a back icon whose click calls onBackPressed, and startInvoke sets the
 * title. The four buttons all route through ButterKnife to one onClick method, which switches on
 * the clicked view's id.
 */
package com.raldaro.android.ui.personalcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;

/**
 * 分享界面
 */
public class ShareActivity extends BaseActivity {
    @Bind(R.id.tv_share_info1)
    TextView tvShareInfo1;
    @Bind(R.id.tv_share_info2)
    TextView tvShareInfo2;
    @Bind(R.id.tv_share_info3)
    TextView tvShareInfo3;
    @Bind(R.id.iv_share_qrcode)
    ImageView ivShareQrcode;
    @Bind(R.id.share_dialog_pengyouquan_btn)
    TextView shareDialogPengyouquanBtn;
    @Bind(R.id.share_dialog_weixin_btn)
    TextView shareDialogWeixinBtn;
    @Bind(R.id.share_dialog_sina_btn)
    TextView shareDialogSinaBtn;
    @Bind(R.id.share_dialog_qq_btn)
    TextView shareDialogQqBtn;

    @Override
    public void setView() {
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
    }

    @Override
    protected void setupToolBar() {
        // After the base toolbar setup, the navigation icon and its listener are replaced.
        super.setupToolBar();
        toolbar.setNavigationIcon(R.drawable.bt_fanhui_hei);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing through onBackPressed makes the toolbar icon behave like the system back
                // key.
                onBackPressed();
            }
        });
    }

    @Override
    public void initWidget() {

    }

    @Override
    public void startInvoke() {
        setTitle("分享");
    }

    @OnClick({R.id.share_dialog_pengyouquan_btn, R.id.share_dialog_weixin_btn, R.id.share_dialog_sina_btn, R.id.share_dialog_qq_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_dialog_pengyouquan_btn:
                break;
            case R.id.share_dialog_weixin_btn:
                break;
            case R.id.share_dialog_sina_btn:
                break;
            case R.id.share_dialog_qq_btn:
                break;
        }
    }
}
