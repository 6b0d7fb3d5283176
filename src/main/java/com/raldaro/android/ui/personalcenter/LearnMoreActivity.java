/*
 * Shows a list of entries that each open another screen, plus two ways to log out. The launch
 * intent's "type" extra picks the variant: 1 hides the four ordinary entries and shows the
 * expert-protocol entry. Every tap goes through onClick, which the generated binder wires up. Both
 * logout paths call logout(), which posts to the server and, on success, clears the token stored
 * in the application object.
 */
package com.raldaro.android.ui.personalcenter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.android.ui.login.LoginActivity;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.RegisterCodeBean;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;

public class LearnMoreActivity extends BaseActivity {

    @Bind(R.id.tv_feedback)
    TextView tvFeedback;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    @Bind(R.id.tv_fee_detail)
    TextView tvFeeDetail;
    @Bind(R.id.tv_ablout)
    TextView tvAblout;
    @Bind(R.id.btn_exit_login)
    Button btnExitLogin;
    @Bind(R.id.tv_to_expert_protocol)
    TextView tvToExpertProtocol;
    /**
     * Read once in initWidget; it is 0 when the extra is absent, which leaves the layout as
     * inflated.
     */
    private int type;

    @Override
    public void setView() {
        setContentView(R.layout.activity_learn_more);
        // Must follow setContentView, because the binder looks the views up in the inflated layout
        // and throws if one is missing.
        ButterKnife.bind(this);
    }

    /**
     * 重写setupToolBar方法
     */
    @Override
    protected void setupToolBar() {
        super.setupToolBar();
        toolbar.setNavigationIcon(R.drawable.bt_fanhui_hei);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar's back arrow behaves like the system back key.
                onBackPressed();
            }
        });
    }

    @Override
    public void initWidget() {
        type = getIntent().getIntExtra("type", 0);
        // Only the value 1 changes visibility; any other value leaves each view as the layout
        // declares it.
        if (type == 1) {
            tvFeedback.setVisibility(View.GONE);
            tvTips.setVisibility(View.GONE);
            tvFeeDetail.setVisibility(View.GONE);
            tvAblout.setVisibility(View.GONE);
            tvToExpertProtocol.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void startInvoke() {
        setTitle(getResources().getString(R.string.title_learn_more));
    }

    @OnClick({R.id.tv_feedback, R.id.tv_tips, R.id.tv_fee_detail, R.id.tv_ablout, R.id.btn_exit_login, R.id.tv_to_expert_protocol})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_feedback:
                Intent intent = new Intent();
                intent.setClass(LearnMoreActivity.this, FeedBackActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_tips:
                Intent intent2 = new Intent();
                intent2.setClass(LearnMoreActivity.this, MessagesListActivity.class);
                // MessagesListActivity and ServicesProtocolActivity read this "type" extra
                // themselves; this screen only sends 2 and 3.
                intent2.putExtra("type", 2);
                startActivity(intent2);
                break;
            case R.id.tv_fee_detail:
                Intent intent3 = new Intent();
                intent3.setClass(LearnMoreActivity.this, ServicesProtocolActivity.class);
                intent3.putExtra("type", 3);
                startActivity(intent3);
                break;
            case R.id.tv_ablout:
                Intent intent4 = new Intent();
                intent4.setClass(LearnMoreActivity.this, AboutRaldaroActivity.class);
                startActivity(intent4);
                break;
            case R.id.btn_exit_login:
                logout();
                break;
            case R.id.tv_to_expert_protocol:
                // The token is read when post is called, so the request still carries the old
                // token even though the next line clears it; login opens and this screen finishes
                // without waiting for the reply.
                logout();
                RaldaRoApplication.getInstance().setToken("");
                Intent intent7 = new Intent();
                intent7.setClass(LearnMoreActivity.this, LoginActivity.class);
                startActivity(intent7);
                finish();
                break;
        }
    }

    /**
     * Posts the user's phone number with the current token. The token is cleared and login opened
     * (unless this screen is already closing) only when the server reports success. A non-200 code
     * goes to httpError, and a server-side failure goes to msgError. This screen stays open here.
     */
    public void logout() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        HttpInvoke.getInstance().post("/login/logout", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int code, String result) {
                if (code == 200) {
                    Log.i("result", result);
                    // A 200 reply can still report failure in its body, which isSuccess checks.
                    RegisterCodeBean registerCodeBean = ParseJson.json2Beans(result, RegisterCodeBean.class);
                    if (registerCodeBean.isSuccess()) {
                        RaldaRoApplication.getInstance().setToken("");
                        // The expert-protocol entry has opened login itself and closed this screen.
                        if (!isFinishing()) {
                            Intent intent = new Intent();
                            intent.setClass(LearnMoreActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        msgError(registerCodeBean);
                    }
                } else {
                    httpError(code);
                }
            }
        });
    }
}
