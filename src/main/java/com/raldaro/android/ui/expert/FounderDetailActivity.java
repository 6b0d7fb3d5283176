/*
 * Shows a founder's profile from the server and lets the user book a consultation with that
 * founder. initWidget reads the fid, type and top extras and, when fid is non-empty, requests the
 * profile, which bindView copies into the views bound in setView. The ask button starts a chain of
 * requests: with no customer type it leads to role selection; otherwise the user's level is
 * fetched. Level 3 goes straight to a confirm dialog, and other levels first fetch the free
 * consultation count. Confirming posts a booking whose result opens WaitingForCallActivity with
 * the conference details.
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
import com.raldaro.android.ui.personalcenter.OpenMemberActivity;
import com.raldaro.android.ui.personalcenter.PersonalCenterApplyRoleCategory;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.ExpertConsultReult;
import com.raldaro.entity.FreeConsultCountBean;
import com.raldaro.entity.FunderProfileResult;
import com.raldaro.entity.UserInfoResult;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.widget.dialog.ApplyVIPDialog;
import com.raldaro.widget.dialog.BottomShareDialog;
import com.raldaro.widget.dialog.MyDialogOne;
import com.raldaro.widget.dialog.MyDialogTwo;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 创始人详情
 *
 */
public class FounderDetailActivity extends BaseActivity {

    @Bind(R.id.tv_founder_name)
    TextView tvFounderName;
    @Bind(R.id.tv_founder_company)
    TextView tvFounderCompany;
    /**
     * Bound to the tv_investor_price id; initWidget fills it from the top extra and bindView never
     * changes it.
     */
    @Bind(R.id.tv_investor_price)
    TextView tvFounderSort;
    @Bind(R.id.tv_founder_stage)
    TextView tvFounderStage;
    @Bind(R.id.tv_founder_level)
    TextView tvFounderLevel;
    @Bind(R.id.tv_founder_project)
    TextView tvFounderProject;
    @Bind(R.id.btn_ask)
    Button btnAsk;
    @Bind(R.id.iv_founder_head)
    ImageView ivFounderHead;
    @Bind(R.id.textView)
    TextView textView;
    @Bind(R.id.tv_founder_pname)
    TextView tvFounderPname;
    /**
     * Replaced in initWidget by the fid extra, which is null when the extra is absent; the booking
     * request runs only after TextUtils.isEmpty, which treats null and empty alike, has rejected
     * both.
     */
    private String fid = "";
    /**
     * Defaults to 0 when the launching Intent has no type extra; it is only forwarded unchanged to
     * WaitingForCallActivity.
     */
    private int type = 0;

    /**
     * Created in startInvoke; onOptionsItemSelected uses this instance to toggle the share sheet.
     */
    private BottomShareDialog shareDialog;
    private ApplyVIPDialog vipDialog;


    @Override
    public void setView() {
        // The layout must be set before ButterKnife.bind, which looks up every bound id in it and
        // fails on any that is missing.
        setContentView(R.layout.activity_founder_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void setupToolBar() {
        super.setupToolBar();

        // The navigation arrow acts like the back key.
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
        // Only the share item is handled here; every item, this one included, still reaches the
        // base class.
        switch (item.getItemId()) {
            case R.id.menu_action_black_share:
                if (shareDialog.isShow()) {
                    shareDialog.dismissDialog();
                } else {
                    shareDialog.showDialog();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initWidget() {

        fid = getIntent().getStringExtra("fid");
        type = getIntent().getIntExtra("type", 0);
        // The top extra is shown as-is before the profile arrives and is not overwritten by
        // bindView.
        tvFounderSort.setText(getIntent().getStringExtra("top"));

        // With no fid the profile is never requested, so the views keep their layout defaults.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("fid"))) {
            getFunderProfile(getIntent().getStringExtra("fid"));
        }

    }

    @Override
    public void startInvoke() {
        setTitle("创始人详情");
        shareDialog = new BottomShareDialog(this);

    }

    @OnClick(R.id.btn_ask)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ask:
                // A null or empty customer type sends the user to PersonalCenterApplyRoleCategory;
                // any other value starts the level check in getUserInfo.
                if (TextUtils.isEmpty(RaldaRoApplication.getInstance().getCustomerType())){
                    Intent intent = new Intent(FounderDetailActivity.this, PersonalCenterApplyRoleCategory.class);
                    startActivity(intent);
                }else{
                    getUserInfo();
                }
                break;

        }
    }

    @OnClick(R.id.iv_founder_head)
    public void onClick() {
    }

    public void getUserInfo() {
        // Only this request shows a progress dialog; the callback dismisses it first, whatever the
        // result code.
        showProgressDialog();
        JsonObject param = new JsonObject();
        param.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        HttpInvoke.getInstance().post("/user-if/info", param, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {

            @Override
            public void httpResult(int resultCode, String result) {
                dismissProgressDialog();
                // Non-200 codes go to httpError and an unsuccessful body to msgError; each request
                // in this class follows the same split.
                if (resultCode == 200) {
                    Log.i("result", result);
                    UserInfoResult bean = ParseJson.json2Beans(result, UserInfoResult.class);
                    if (bean.isSuccess()) {
                        // customer_level arrives as a string and must be numeric, because
                        // Integer.parseInt throws NumberFormatException otherwise; the parsed
                        // value picks the branch in isVip.
                        customer_level = Integer.parseInt(bean.getRes().getCustomer_level());
                        isVip();
                    } else {
                        msgError(bean);
                    }
                } else {
                    httpError(resultCode);
                }
            }
        });
    }

    /**
     * Written only by the getUserInfo callback just before isVip reads it.
     */
    private int customer_level;

    private void isVip() {

        // Level 3 skips the free-count check and goes straight to the booking confirmation; any
        // other level, e.g. 1, first asks the server how many free consultations remain.
        if (customer_level == 3) {
            final MyDialogOne dialog = new MyDialogOne(this);
            dialog.setTitle(getString(R.string.laucher_consulting_tip));
            dialog.setPositiveButton("我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirm button books only if a founder id was passed in; the dialog
                    // closes either way.
                    if (!TextUtils.isEmpty(fid)) {
                        bookingExpertAndInvestorConsult(fid);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            getFreeConsultCount();
        }

    }

    /**
     * Shows the same confirmation as the level 3 branch of isVip, reached from the continue button
     * of the free-count dialog.
     */
    private void goConsulting() {
        final MyDialogOne dialog = new MyDialogOne(this);
        dialog.setTitle(getString(R.string.laucher_consulting_tip));
        dialog.setPositiveButton("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(fid)) {
                    bookingExpertAndInvestorConsult(fid);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The initial 3 is never read: isHaveCount runs only after the count callback has overwritten
     * it.
     */
    private int remainCount = 3;

    private void getFreeConsultCount() {
        JsonObject param = new JsonObject();
        param.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        HttpInvoke.getInstance().post("/customer-if/freeconsultcount", param, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {

            @Override
            public void httpResult(int resultCode, String result) {
                if (resultCode == 200) {
                    Log.i("getFunderProfile", result);
                    FreeConsultCountBean bean = ParseJson.json2Beans(result,
                            FreeConsultCountBean.class);
                    if (bean.isSuccess()) {

                        // The server's free_fund_count becomes the number shown and tested in
                        // isHaveCount.
                        remainCount = bean.getRes().getFree_fund_count();

                        isHaveCount();

                    } else {
                        msgError(bean);
                    }
                } else {
                    httpError(resultCode);
                }
            }
        });
    }

    private void isHaveCount() {
        // With, e.g., 2 left, the dialog title reads 剩余2次 and offers membership or continuing;
        // with 0 or a negative count, only the membership offer is shown.
        if (remainCount > 0) {
            final MyDialogTwo dialog = new MyDialogTwo(FounderDetailActivity.this);
            dialog.setTitle("剩余" + remainCount + "次");

            dialog.setNeutralButton("成为会员", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FounderDetailActivity.this, OpenMemberActivity.class);
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButton("继续咨询", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Continuing still needs the confirmation in goConsulting before any booking
                    // request is sent.
                    goConsulting();

                    dialog.dismiss();
                }
            });

            dialog.show();
        } else {

            final MyDialogOne dialog = new MyDialogOne(FounderDetailActivity.this);
            dialog.setTitle("免费次数为0");

            dialog.setPositiveButton("成为会员", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FounderDetailActivity.this, OpenMemberActivity.class);
                    startActivity(intent);
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    /**
     * Set by the profile callback right before bindView reads it; bindView is called only from
     * there.
     */
    private FunderProfileResult.ResEntity entity;

    private void getFunderProfile(String id) {
        JsonObject param = new JsonObject();
        param.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        param.addProperty("customer_id", id);
        HttpInvoke.getInstance().post("/cfund-if/profile", param, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {

            @Override
            public void httpResult(int resultCode, String result) {
                if (resultCode == 200) {
                    Log.i("getFunderProfile", result);
                    FunderProfileResult bean = ParseJson.json2Beans(result,
                            FunderProfileResult.class);
                    if (bean.isSuccess()) {

                        entity = bean.getRes();

                        bindView();

                    } else {
                        msgError(bean);
                    }
                } else {
                    httpError(resultCode);
                }
            }
        });
    }

    private void bindView() {


        if (entity.getPhoto_uuid() != null) {
            // The image URL is the base URL plus the photo endpoint and the uuid, e.g. uuid ab12
            // gives the base followed by /cpic-if/photo?uuid=ab12; without a uuid a bundled
            // drawable is shown.
            String imgUrl = HttpInvoke.getBaseUrl() + "/cpic-if/photo?uuid=" + entity.getPhoto_uuid();
            ImageLoader.getInstance().displayImage(imgUrl, ivFounderHead, ImageLoaderUtil.initImageLoaderOptions());
        } else {
            ivFounderHead.setImageDrawable(getResources().getDrawable(R.drawable.img_exporbig));
        }

        // Each text is set only when the server sent a non-empty value, so missing fields keep
        // whatever text the layout defines.
        if (!TextUtils.isEmpty(entity.getReal_name())) {
            tvFounderName.setText(entity.getReal_name());
        }

        if (!TextUtils.isEmpty(entity.getIndustry_cap())) {
            tvFounderCompany.setText(entity.getIndustry_cap());
        }

        if (!TextUtils.isEmpty(entity.getLevel())) {
            tvFounderLevel.setText(entity.getLevel());
        }

        if (!TextUtils.isEmpty(entity.getStage_cap())) {
            tvFounderStage.setText(entity.getStage_cap());
        }

        if (!TextUtils.isEmpty(entity.getProject_name())) {
            tvFounderPname.setText(entity.getProject_name());
        }

        if (!TextUtils.isEmpty(entity.getProject_comment())) {
            tvFounderProject.setText(entity.getProject_comment());
        }


    }

    private void bookingExpertAndInvestorConsult(String id) {
        JsonObject param = new JsonObject();
        param.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        // The booking targets the id passed in, which every caller takes from fid; consult_title
        // is fixed.
        param.addProperty("fund_cid", id);
        param.addProperty("consult_title", "我的咨询");
        HttpInvoke.getInstance().post("/conf-if/consultfund", param, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {

            @Override
            public void httpResult(int resultCode, String result) {
                if (resultCode == 200) {
                    Log.i("bookingconsult result", result);
                    ExpertConsultReult bean = ParseJson.json2Beans(result,
                            ExpertConsultReult.class);
                    if (bean.isSuccess()) {
                        Intent intent = new Intent();
                        // The conference number is stored on the application object and also
                        // passed in the Intent, under both meetingNumber and confid.
                        RaldaRoApplication.getInstance().meetingNo = (bean.getRes().getConf_no());
                        intent.putExtra("meetingNumber", bean.getRes().getConf_no());
                        // eid carries the founder id, and type is forwarded from the launching
                        // Intent.
                        intent.putExtra("eid", fid);
                        intent.putExtra("phone", bean.getRes().getTrunk_number());
                        intent.putExtra("confid", bean.getRes().getConf_no());
                        intent.putExtra("type", type);
                        intent.setClass(FounderDetailActivity.this, WaitingForCallActivity.class);
                        startActivity(intent);
                    } else {
                        msgError(bean);
                    }
                } else {
                    httpError(resultCode);
                }
            }
        });
    }

}
