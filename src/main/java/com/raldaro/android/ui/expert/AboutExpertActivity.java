/*
 * Expert profile screen. initWidget takes the expert id from the "eid" extra and requests
 * /cexpert-if/profile; a successful reply fills in the head image, name, industry and
 * introduction, and only then shows the ask button. Tapping ask toggles the VIP dialog and books a
 * consultation through /conf-if/consult. On success, the conference number goes both to
 * RaldaRoApplication.meetingNo and to the Intent that opens WaitingForCallActivity. The share menu
 * item toggles a bottom share dialog, and because both dialogs are created in startInvoke, the
 * menu and click handlers depend on it having run first.
 */
package com.raldaro.android.ui.expert;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ellafen.library.util.ImageLoaderUtil;

import com.google.gson.JsonObject;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.android.ui.calls.WaitingForCallActivity;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.ExpertConsultReult;
import com.raldaro.entity.ExpertProfileResult;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.widget.dialog.ApplyVIPDialog;
import com.raldaro.widget.dialog.BottomShareDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 关于专家
 */
public class AboutExpertActivity extends BaseActivity {

    @Bind(R.id.iv_expert_head)
    ImageView ivExpertHead;
    @Bind(R.id.tv_expert_name)
    TextView tvExpertName;
    @Bind(R.id.tv_expert_job)
    TextView tvExpertJob;
    @Bind(R.id.tv_expert_info)
    TextView tvExpertInfo;
    @Bind(R.id.iv_expert_img)
    ImageView ivExpertImg;
    @Bind(R.id.btn_ask)
    Button btnAsk;

    /**
     * Holds the profile from the last successful reply. bindView reads it and assumes it is
     * non-null, which getExceptProfile checks before calling it.
     */
    private ExpertProfileResult.ResEntity entity;
    private BottomShareDialog shareDialog;
    private ApplyVIPDialog vipDialog;
    private String eid = "";

    @Override
    public void setView() {
        setContentView(R.layout.activity_about_expert);
        ButterKnife.bind(this);
    }

    @Override
    protected void setupToolBar() {
        super.setupToolBar();
        // The navigation arrow acts like the system back button.
        toolbar.setNavigationIcon(R.drawable.bt_fanhui_hei);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected boolean setMenuEnable() {
        return true;
    }

    @Override
    protected int createMenu() {
        return R.menu.black_share_menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_action_black_share:
                // Tapping the share item a second time closes the dialog it opened.
                if (shareDialog.isShow())
                    shareDialog.dismissDialog();
                else shareDialog.showDialog();
                break;

            default:
                break;
        }
        // The superclass still receives every item, including the share item handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initWidget() {
        // The ask button stays hidden until bindView has shown a profile, so no consultation can
        // be booked for an expert whose profile failed to load.
        btnAsk.setVisibility(View.GONE);
        eid = getIntent().getStringExtra("eid");
        // With a missing or empty id, no request is sent, and the screen keeps its layout defaults
        // with the button hidden.
        if (!TextUtils.isEmpty(eid))
            getExceptProfile(eid);

    }

    @Override
    public void startInvoke() {
        setTitle("关于专家");
        shareDialog = new BottomShareDialog(this);
        vipDialog = new ApplyVIPDialog(this);
    }

    @OnClick({R.id.iv_expert_head, R.id.btn_ask})
    public void onClick(View view) {
        // Only the ask button does anything here; a tap on the head image falls to the default
        // branch.
        switch (view.getId()) {
            case R.id.btn_ask:
                // Each ask tap both toggles the dialog and, when an id is present, sends a new
                // consult request, so a tap that closes the dialog still books.
                if (vipDialog.isShow())
                    vipDialog.dismissDialog();
                else vipDialog.showDialog();
                if (!TextUtils.isEmpty(eid))
                    bookingExpertAndInvestorConsult(eid);
                break;
            default:
                break;
        }
    }

    /**
     * 获取专家的详细信息
     */
    private void getExceptProfile(String id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("customer_id", id);
        HttpInvoke.getInstance().post("/cexpert-if/profile", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String returnBody) {
                if (statusCode == 200) {
                    Log.i("getExceptProfile", returnBody);
                    ExpertProfileResult bean = ParseJson.json2Beans(returnBody, ExpertProfileResult.class);
                    if (bean != null && bean.isSuccess()) {
                        entity = bean.getRes();
                        // A successful reply without res leaves the views and the ask button
                        // untouched.
                        if (entity != null)
                            bindView();
                    } else {
                        // An unparsed or unsuccessful 200 reply goes to msgError and leaves entity
                        // as it was; any other status goes to httpError.
                        msgError(bean);
                    }
                } else {
                    httpError(statusCode);
                }
            }
        });
    }

    /**
     * 预约
     */
    private void bookingExpertAndInvestorConsult(final String eid) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("consult_cid", eid);
        jsonObject.addProperty("consult_title", "我的咨询");
        jsonObject.addProperty("sched_time", "");
        HttpInvoke.getInstance().post("/conf-if/consult", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String returnBody) {
                if (statusCode == 200) {
                    Log.i("bookingconsult result", returnBody);
                    ExpertConsultReult bean = ParseJson.json2Beans(returnBody, ExpertConsultReult.class);
                    if (bean != null && bean.isSuccess()) {
                        Intent intent = new Intent();
                        // The conference number is kept on RaldaRoApplication because
                        // WaitingForCallActivity.stopMeeting reads meetingNo from there, not from
                        // the Intent.
                        RaldaRoApplication.getInstance().meetingNo = bean.getRes().getConf_no();
                        // meetingNumber and confid carry the same conference number, and
                        // WaitingForCallActivity reads confid to match incoming events to this
                        // meeting.
                        intent.putExtra("meetingNumber", bean.getRes().getConf_no());
                        intent.putExtra("confid", bean.getRes().getConf_no());
                        // eid goes on to the waiting screen, which passes it to the complaint
                        // page.
                        intent.putExtra("eid", eid);
                        intent.setClass(AboutExpertActivity.this, WaitingForCallActivity.class);
                        startActivity(intent);
                    } else {
                        msgError(bean);
                    }
                } else {
                    httpError(statusCode);
                }
            }
        });
    }

    /**
     * 绑定基本信息
     */
    private void bindView() {
        // Only a null photo id falls back to the bundled image; any other value is appended to the
        // photo URL and loaded by ImageLoader.
        if (entity.getPhoto_uuid() != null) {
            String uuid = HttpInvoke.getBaseUrl() + "/cpic-if/photo?uuid=" + entity.getPhoto_uuid();
            ImageLoader.getInstance().displayImage(uuid, ivExpertHead, ImageLoaderUtil.initImageLoaderOptions());
        } else
            ivExpertHead.setImageDrawable(getResources().getDrawable(R.drawable.img_exporbig));
        // Empty fields keep the layout's text. A suffix follows the value, so an industry of
        // "Finance" shows as "Finance行业".
        if (!TextUtils.isEmpty(entity.getReal_name()))
            tvExpertName.setText(entity.getReal_name());
        if (!TextUtils.isEmpty(entity.getIndustry_cap()))
            tvExpertJob.setText(entity.getIndustry_cap() + "行业");
        if (!TextUtils.isEmpty(entity.getIntroduction()))
            tvExpertInfo.setText(entity.getIntroduction() + "介绍");
        btnAsk.setVisibility(View.VISIBLE);
    }

}
