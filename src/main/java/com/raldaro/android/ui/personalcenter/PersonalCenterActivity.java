/*
 * Runs the personal center screen: it shows the signed-in user's photo, name, phone, balance and
 * income, plus entries that open wallet, call-record, contacts, account, share and role screens.
 * setView inflates the layout and binds the view fields. The user-info request then fills the
 * shared bean field, and bindView reads that field to update the views. onResume shows
 * role-specific entries based on the application's customer type and fetches user info again. For
 * investors only, startInvoke also requests the count of unscored consultations and can raise a
 * reminder dialog. Each network callback dismisses the progress dialog, parses the JSON into a
 * result bean, and either updates the screen or hands the failure to msgError or httpError.
 */
package com.raldaro.android.ui.personalcenter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ellafen.library.util.ImageLoaderUtil;

import com.google.gson.JsonObject;
import com.raldaro.android.activity.MainActivity;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.NoScoreCountResult;
import com.raldaro.entity.ResultBean;
import com.raldaro.entity.UserInfoResult;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.widget.dialog.MyDialogOne;
import com.raldaro.widget.dialog.MyDialogTwo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;

/**
 * 个人中心页面（所有用户角色都可用）
 */
public class PersonalCenterActivity extends BaseActivity {

    /**
     * These fields are assigned by ButterKnife.bind in setView. They are null before that call, so
     * no method may touch them until setView has run.
     */
    @Bind(R.id.head_rlayout)
    RelativeLayout headLayout;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.iv_head_role)
    ImageView ivHeadRole;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_my_wallet)
    TextView tvMyWallet;
    /**
     * 我的余额
     */
    @Bind(R.id.tv_my_balance)
    TextView tvMyBalance;
    /**
     * 我的收益
     */
    @Bind(R.id.tv_my_income)
    TextView tvMyIncome;
    @Bind(R.id.tv_my_balance1)
    TextView tvMyBalance1;
    @Bind(R.id.tv_my_income1)
    TextView tvMyIncome1;
    @Bind(R.id.tv_all_coupons)
    TextView tvAllCoupons;
    /**
     * 全部通话记录
     */
    @Bind(R.id.tv_all_calls)
    TextView tvAllCalls;
    @Bind(R.id.tv_all_groups)
    TextView tvAllGroups;
    @Bind(R.id.tv_personal_center)
    TextView tvPersonalCenter;
    @Bind(R.id.tv_to_share)
    TextView tvToShare;
    /**
     * 了解更多
     */
    @Bind(R.id.tv_learn_more)
    TextView tvLearnMore;
    @Bind(R.id.tv_totur_center)//导师中心
            TextView tvToturCenter;
    @Bind(R.id.tv_founder_center)//创始人中心
            TextView tvFounderCenter;
    @Bind(R.id.tv_share_tip)
    TextView tvShareTip;
    @Bind(R.id.tv_investor_center)//投资人中心
    TextView tvInvestorCenter;
    @Bind(R.id.tv_apply_role)//申请成为角色按钮
    TextView tvApplyRole;
    /**
     * Despite its name, this field holds the tv_apply_member view. onResume hides it for users who
     * have a role, and bindView shows it again when the customer type is empty.
     */
    @Bind(R.id.tv_apply_member)//创建打造精英团队
    TextView tvCreateRole;
    @Bind(R.id.tv_score_count)
    TextView tvScoreCount;
    /**
     * Holds the last parsed user-info response. It is set by getUserInfo's callback and read by
     * bindView, so bindView depends on a successful response having been stored here first.
     */
    UserInfoResult bean;

    @Override
    public void setView() {
        // The layout must be inflated before ButterKnife.bind. Binding looks the views up in the
        // content view, and the required lookups fail if the layout is not there yet.
        setContentView(R.layout.activity_personal_center);
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        //发请求，获取数据
        getUserInfo();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the inherited back handling runs, MainActivity is started explicitly, so leaving
        // this screen by back always lands on the main screen.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void startInvoke() {
        // getNoScoreCount checks the role itself, so it is safe to call here for every user;
        // non-investors send no request.
        setTitle("个人中心");
        //可查询对应投资人未评分的咨询数量;只有是投资人才查询
        getNoScoreCount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The customer type is read again on every resume. An empty value (null or "") means no
        // role: account management and the create-team entry are shown. "fund", "expert" and
        // "investor" each show their own center entry and hide the create-team entry with
        // INVISIBLE, which keeps its layout space. Any other value changes nothing. No branch here
        // hides a center entry, so an entry made visible stays visible while the activity lives.
        String customeType = RaldaRoApplication.getInstance().getCustomerType();
        if (TextUtils.isEmpty(customeType)) {
            tvPersonalCenter.setVisibility(View.VISIBLE);
            tvCreateRole.setVisibility(View.VISIBLE);
        } else if ("fund".equals(customeType)) {
            tvFounderCenter.setVisibility(View.VISIBLE);
            tvCreateRole.setVisibility(View.INVISIBLE);//创建精英团队不显示
        } else if ("expert".equals(customeType)) {
            tvToturCenter.setVisibility(View.VISIBLE);
            tvCreateRole.setVisibility(View.INVISIBLE);//创建精英团队不显示
        } else if ("investor".equals(customeType)) {
            tvInvestorCenter.setVisibility(View.VISIBLE);
            tvCreateRole.setVisibility(View.INVISIBLE);//创建精英团队不显示
        }
        // Fetches user info on every resume, so the profile, balance and income are requested
        // again each time the screen returns to the front.
        getUserInfo();
    }

    @Override
    protected boolean setMenuEnable() {
        return true;
    }

    @Override
    protected int createMenu() {
        return R.menu.message_alart_menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The message-alert menu item opens the message list with type 1. The inherited handler is
        // still called afterwards for every item, including this one.
        switch (item.getItemId()) {
            case R.id.menu_action_message_alart:
                Intent intent = new Intent();
                intent.setClass(PersonalCenterActivity.this, MessagesListActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.tv_my_wallet, R.id.tv_my_balance, R.id.tv_my_balance1,
            R.id.tv_my_income, R.id.tv_my_income1, R.id.tv_all_coupons, R.id.tv_all_calls,
            R.id.tv_all_groups, R.id.tv_personal_center, R.id.tv_to_share,
            R.id.tv_customer_service, R.id.tv_learn_more, R.id.head_rlayout, R.id.tv_apply_member,
            R.id.tv_apply_role, R.id.tv_totur_center, R.id.tv_investor_center, R.id.tv_founder_center})
    public void onClick(View view) {
        Intent intent;
        // Dispatches on the id of the clicked view. Wallet and balance entries open
        // MyWalletActivity with type 0, and income entries open it with type 1. For example, a tap
        // on tv_my_income matches the empty tv_my_income case, falls through into tv_my_income1
        // and starts the wallet with type 1.
        switch (view.getId()) {
            case R.id.tv_my_wallet:
                intent = new Intent();
                intent.setClass(PersonalCenterActivity.this, MyWalletActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            // This label has no statements, only a comment, so execution falls through to the
            // tv_my_balance1 branch. Both balance views therefore share one branch.
            case R.id.tv_my_balance:
                //我的余额
            case R.id.tv_my_balance1:
                intent = new Intent();
                intent.setClass(PersonalCenterActivity.this, MyWalletActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.tv_my_income:
                //我的收入
            case R.id.tv_my_income1:
                intent = new Intent();
                intent.setClass(PersonalCenterActivity.this, MyWalletActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.tv_all_calls:
                //全部通话记录
                intent = new Intent();
                intent.setClass(PersonalCenterActivity.this, CallAndConsultListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_all_groups:
                //我的通讯录
                intent = new Intent();
                intent.setClass(PersonalCenterActivity.this, CommonGroupListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_personal_center:
                //账户管理
                intent = new Intent();
                intent.setClass(PersonalCenterActivity.this, MyAccountActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_to_share:
                intent = new Intent();
                intent.setClass(PersonalCenterActivity.this, ShareActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_customer_service:
                // The dialog is declared final so the anonymous button listeners can refer to it
                // and dismiss it.
                final MyDialogTwo dialog = new MyDialogTwo(PersonalCenterActivity.this);
                dialog.setTitle("呼叫：" + getResources().getString(R.string.customer_service));
                dialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The number is read from the customer_service string and trimmed. If it
                        // is empty after trimming, no call is attempted.
                        String phone_number = getResources()
                                .getString(R.string.customer_service);
                        phone_number = phone_number.trim();
                        if (!TextUtils.isEmpty(phone_number)) {
                            Intent intent;
                            try {
                                // ACTION_CALL dials at once and needs the call permission. Any
                                // exception from building or starting the intent, such as a
                                // missing permission, is caught and printed, so the dialog is
                                // still dismissed below.
                                intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                                        + phone_number));
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        dialog.dismiss();
                    }
                });
                dialog.setNeutralButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.tv_learn_more:
                //了解更多
                intent = new Intent();
                intent.setClass(PersonalCenterActivity.this, LearnMoreActivity.class);
                startActivity(intent);
                break;
            case R.id.head_rlayout:
                intent = new Intent(PersonalCenterActivity.this, MyAccountActivity.class);
                startActivity(intent);
                break;
            // The apply-member entry and the apply-role entry below both open the same role
            // category screen.
            case R.id.tv_apply_member:
                intent = new Intent(PersonalCenterActivity.this, PersonalCenterApplyRoleCategory.class);
                startActivity(intent);
                break;
            case R.id.tv_apply_role:
                intent = new Intent(PersonalCenterActivity.this, PersonalCenterApplyRoleCategory.class);
                startActivity(intent);
                break;
            case R.id.tv_totur_center:
                //导师中心
                intent = new Intent();
                intent.setClass(PersonalCenterActivity.this, TutorAccountActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_investor_center:
                //投资人中心
                intent = new Intent();
                intent.setClass(PersonalCenterActivity.this, InvestorAccountActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_founder_center:
                //创始人
                intent = new Intent();
                intent.setClass(PersonalCenterActivity.this, FounderAccountActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        // The progress dialog shown here is dismissed first thing in the callback, whatever the
        // status, so it does not stay on screen after an error.
        showProgressDialog();
        JsonObject jsonObject = new JsonObject();
        // The request body is {"user": <mobile phone number>}, sent together with the
        // application's token.
        jsonObject.addProperty("user", RaldaRoApplication.getInstance()
                .getMobilePhoneNum());
        HttpInvoke.getInstance().post("/user-if/info",
                jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
                    @Override
                    public void httpResult(int statusCode, String json) {
                        dismissProgressDialog();
                        if (statusCode == 200) {
                            Log.i("result", json);
                            // The parsed response is stored in the field rather than a local,
                            // because bindView reads it from there.
                            bean = ParseJson
                                    .json2Beans(json, UserInfoResult.class);
                            if (bean.isSuccess()) {
                                //请求数据成功：更新界面
                                bindView();
                            } else {
                                msgError(bean);
                            }

                        } else {
                            httpError(statusCode);
                        }
                    }
                });
    }

    //请求用户信息成功，更新界面
    private void bindView() {
        //头像、标签、接听号码、余额与收益、优惠券
        if (!TextUtils.isEmpty(bean.getRes().getPhoto_url())) {
            //调用photo接口
            String imgUrl = HttpInvoke.getBaseUrl() + "/cpic-if/photo?uuid=" + bean.getRes().getPhoto_url();
            RaldaRoApplication.getInstance().setRolePicId(bean.getRes().getPhoto_url());
            ImageLoader.getInstance().displayImage(imgUrl, ivHead, ImageLoaderUtil.initImageLoaderOptions());
        }
        tvName.setText(bean.getRes().getNick_name());
        tvPhone.setText("接听号码" + bean.getRes().getMobile());
        DecimalFormat df = new DecimalFormat("0.00");
        // Parses the balance string as a double and shows its absolute value with two decimals.
        // For example, "-12.5" becomes 12.5 and is shown as "12.50元". A null or non-numeric
        // balance makes parseDouble throw here, before the rest of the views are set.
        Double d = Double.parseDouble(bean.getRes().getBlance());
        tvMyBalance.setText(df.format(Math.abs(d)) + "元");
        RaldaRoApplication.getInstance().balance = bean.getRes().getBlance();
        // Income is shown as the raw string with 元 appended and no number formatting. Both balance
        // and income are also saved as raw strings in the application.
        tvMyIncome.setText(bean.getRes().getIncome_balance() + "元");
        RaldaRoApplication.getInstance().income = bean.getRes().getIncome_balance();
        // The coupon count is set to "0张" on every update and does not come from the response.
        tvAllCoupons.setText("0" + "张");
        //席位级别：为空时占位隐藏，0、1、2 时不显示图片
        String level = bean.getRes().getCustomer_level();
        // An empty level hides the badge with INVISIBLE, so its space is kept. Levels "0", "1" and
        // "2" remove the badge with GONE. Any other level leaves the badge's current visibility as
        // it is.
        if (TextUtils.isEmpty(level)) {
            ivHeadRole.setVisibility(View.INVISIBLE);
        } else if ("0".equals(level)) {
            ivHeadRole.setVisibility(View.GONE);
        }
        if ("1".equals(level)) {
            ivHeadRole.setVisibility(View.GONE);
        }
        if ("2".equals(level)) {
            ivHeadRole.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(RaldaRoApplication.getInstance().getCustomerType())) {
            //无角色，则显示申请按钮
            tvCreateRole.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key starts MainActivity and finishes this screen. Every key, back included,
        // returns false, and super.onKeyDown is never called, so no key is marked as handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(PersonalCenterActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        return false;
    }

    /*
    *可查询对应投资人未评分的咨询数量
    */
    public void getNoScoreCount() {
        // Only the "investor" customer type sends this request. For any other type, including an
        // empty one, the method does nothing and shows no progress dialog.
        if ("investor".equals(RaldaRoApplication.getInstance().getCustomerType())) {
            showProgressDialog();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("user", RaldaRoApplication.getInstance()
                    .getMobilePhoneNum());
            // The body is {"user": <mobile phone number>}, sent with the token. A successful
            // response carries the count of consultations the investor has not yet scored.
            HttpInvoke.getInstance().post("/cconsult-if/myunkpiconsultcount",
                    jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
                        @Override
                        public void httpResult(int statusCode, String json) {
                            dismissProgressDialog();
                            if (statusCode == 200) {
                                Log.i("getNoScoreCount", json);
                                // This local bean shadows the user-info field, so a score-count
                                // response never overwrites the data bindView reads.
                                NoScoreCountResult bean = ParseJson
                                        .json2Beans(json, NoScoreCountResult.class);
                                if (bean.isSuccess()) {
                                    showToScoreTip(bean.getRes().getCount());
                                } else {
                                    msgError(bean);
                                }

                            } else {
                                httpError(statusCode);
                            }
                        }
                    });
        }
    }

    //显示投资人去评分的提示框
    private void showToScoreTip(String count) {
        // The count arrives as a string and is parsed as an int; a null or non-numeric value
        // throws here. For example, "3" sets the badge to "3", makes it visible, and shows a
        // dialog whose title is the tip string with "$" replaced by "3". A zero or negative count
        // shows nothing and leaves the badge as it was.
        if (Integer.parseInt(count) > 0) {
            //显示未评分信息框
            tvScoreCount.setText(count);
            tvScoreCount.setVisibility(View.VISIBLE);
            final MyDialogOne dialog = new MyDialogOne(PersonalCenterActivity.this);
            dialog.setTitle(getString(R.string.label_investor_score_tips).replace("$", count));
            dialog.setPositiveButton("我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * 发送短信接口：
     * RaldaRoApplication.getInstance().getMobilePhoneNum()
     */
    public void sendSMS(String phone, String sms) {
        // Posts the current user's phone number together with the target phone and message text to
        // the SMS endpoint. Success shows a short toast; failures go to msgError or httpError just
        // as in the other requests.
        showProgressDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance()
                .getMobilePhoneNum());
        jsonObject.addProperty("phone", phone);
        jsonObject.addProperty("sms", sms);
        HttpInvoke.getInstance().post("/sms-if/send",
                jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
                    @Override
                    public void httpResult(int statusCode, String json) {
                        dismissProgressDialog();
                        if (statusCode == 200) {
                            Log.i("sendSMS", json);
                            ResultBean bean = ParseJson
                                    .json2Beans(json, ResultBean.class);
                            if (bean.isSuccess()) {
                                toastPrintShort("发送成功!");
                            } else {
                                msgError(bean);
                            }

                        } else {
                            httpError(statusCode);
                        }
                    }
                });
    }
}
