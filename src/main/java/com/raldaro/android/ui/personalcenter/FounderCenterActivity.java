/*
 * Shows the founder's personal center and routes taps to other screens. setView inflates the
 * layout and binds the annotated fields. initWidget requests the user's info with the stored phone
 * number and token. startInvoke sets the title. The options menu opens the message list, and
 * onClick launches a list, account, share or learn-more screen for each handled view id. After a
 * successful info response the message is shown as a toast and bindView is called.
 */
package com.raldaro.android.ui.personalcenter;

import android.content.Intent;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.RegisterCodeBean;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;

/**
 * 个人中心
 */
public class FounderCenterActivity extends BaseActivity {
    /**
     * These fields must not be private, because the generated binder in this package writes them
     * directly.
     */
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
    @Bind(R.id.tv_my_balance)
    TextView tvMyBalance;
    @Bind(R.id.tv_my_income)
    TextView tvMyIncome;
    @Bind(R.id.tv_all_coupons)
    TextView tvAllCoupons;
    @Bind(R.id.tv_all_calls)
    TextView tvAllCalls;
    @Bind(R.id.tv_all_groups)
    TextView tvAllGroups;
    @Bind(R.id.tv_personal_center)
    TextView tvPersonalCenter;
    @Bind(R.id.tv_to_share)
    TextView tvToShare;
    @Bind(R.id.tv_learn_more)
    TextView tvLearnMore;

    @Override
    public void setView() {
        // The layout must be inflated first. ButterKnife.bind searches the current content view,
        // and a required id it cannot find makes binding throw.
        setContentView(R.layout.activity_founder_center);
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        // The user info request starts as soon as the widgets are set up; its result comes back
        // through the callback below.
        getUserInfo();
    }

    @Override
    public void startInvoke() {
        // The screen title is set here, not in the layout.
        setTitle("个人中心");

    }

    @Override
    protected boolean setMenuEnable() {
        return true;
    }

    /**
     * 创建菜单
     */
    @Override
    protected int createMenu() {
        return R.menu.message_alart_menu;
    }


    /**
     * 菜单点击事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The message list is opened with type 1, and the same extra value is sent to the
            // learn-more screen.
            case R.id.menu_action_message_alart:// 跳转到消息列表
                Intent intent = new Intent();
                intent.setClass(this, MessagesListActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            default:
                break;

        }
        // The result comes from the superclass even after this screen starts an activity, so the
        // base class also handles this item.
        return super.onOptionsItemSelected(item);
    }

    /**
     * This id list matches the ten views that get listeners in the binder. Only five of them have
     * a case below; the rest reach the default branch and do nothing.
     */
    @OnClick({R.id.iv_head, R.id.tv_my_wallet, R.id.tv_my_balance, R.id.tv_my_income, R.id.tv_all_coupons, R.id.tv_all_calls, R.id.tv_all_groups, R.id.tv_personal_center, R.id.tv_to_share, R.id.tv_learn_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_all_calls:// 跳转到电话办理列表
                Intent intent4 = new Intent();
                intent4.setClass(this, CallAndConsultListActivity.class);
                startActivity(intent4);
                break;
            case R.id.tv_all_groups:// 跳转到全部共享群
                Intent intent5 = new Intent();
                intent5.setClass(this, CommonGroupListActivity.class);
                startActivity(intent5);
                break;
            case R.id.tv_personal_center:// 跳转到查看个人信息
                Intent intent6 = new Intent();
                intent6.setClass(this, FounderAccountActivity.class);
                startActivity(intent6);
                break;
            case R.id.tv_to_share:// 跳转到分享页面
                Intent intent7 = new Intent();
                intent7.setClass(this, ShareActivity.class);
                startActivity(intent7);
                break;
            case R.id.tv_learn_more:// 跳转到了解更多页面
                Intent intent8 = new Intent();
                intent8.setClass(this, LearnMoreActivity.class);
                intent8.putExtra("type", 1);
                startActivity(intent8);
                break;
            default:
                break;
        }
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        // The request body is a single JSON property, for example {"user": "<stored phone
        // number>"}, posted with the application's token.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        HttpInvoke.getInstance().post("/user-if/info", jsonObject,
                RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
                    @Override
                    public void httpResult(int statusCode, String result) {
                        // Only HTTP 200 goes on to parse the body. Any other status is passed to
                        // httpError with its code.
                        if (statusCode == 200) {
                            Log.i("result", result);
                            // The body is parsed as a RegisterCodeBean. Its success flag decides
                            // whether the message is shown as a toast or passed to msgError.
                            RegisterCodeBean returnInfo = ParseJson.json2Beans(result, RegisterCodeBean.class);
                            if (returnInfo.isSuccess()) {
                                toastPrintShort(returnInfo.getMessage());
                                // This runs after the toast and only when the response reports
                                // success.
                                bindView();
                            } else {
                                msgError(returnInfo);
                            }
                        } else {
                            httpError(statusCode);
                        }
                    }
                });
    }

    private void bindView() {
    }
}
