/*
 * Base for the app's activities. onCreate registers the activity with the application, installs
 * the custom bar, then calls the subclass's setContentView, init and setActionTitle in that order;
 * onDestroy unregisters it. Server replies go through httpError or msgError, which do nothing once
 * the activity is finishing and send a not-logged-in reply back to login. Payment runs from
 * showSelectPayWayDialog to a server request for a UnionPay transaction number or a WeChat prepay
 * id, then into the matching SDK. UnionPay reports back through onActivityResult.
 */
package com.raldaro.teleconference.ui.parent;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.entity.ResultBean;
import com.raldaro.teleconference.entity.TnNumber;
import com.raldaro.teleconference.net.HttpCallBack;
import com.raldaro.teleconference.net.HttpInvoke;
import com.raldaro.teleconference.net.ParseJson;
import com.raldaro.teleconference.project.RaldaRoApplication;
import com.raldaro.teleconference.ui.login.LoginActivity;
import com.raldaro.teleconference.util.MessageUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.util.Locale;
import java.util.UUID;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.http.AjaxParams;

/**
 * 所有Activity的父类: 自定义ActionBar(标题、返回、人工客服和各页面的操作按钮), 页面初始化模板
 * (setContentView → init → setActionTitle), 进度框、提示框、Toast, 网络和服务器错误的提示, 以及
 * 银联/微信支付. 设置布局后由afinal注入@ViewInject的控件.
 */
public abstract class ActionBarActivity extends FinalActivity implements View.OnClickListener {

    /** 银联支付的请求码 */
    public static final int UPPAY_REQUEST_CODE = 10;
    /**
     * Return codes of UPPayAssistEx.startPay that callUppay treats as "plugin missing or too old".
     * Either one makes it offer the install.
     */
    public static final int PLUGIN_NOT_INSTALLED = -1;
    public static final int PLUGIN_NEED_UPGRADE = 2;
    /** 银联支付模式: "00"正式环境 */
    private static final String mMode = "00";

    // ActionBar上的控件
    protected TextView actionbar_title;// 标题
    /**
     * The view fields come from the custom bar layout. Only back and customer service get
     * listeners here; a subclass must show and wire the hidden ones itself.
     */
    protected View back;// 返回, 默认显示
    protected View called_rgkf;// 人工客服, 默认显示
    protected TextView reset;// 重置(会议页), 默认隐藏
    protected View price_detail;// 资费详情(充值页), 默认隐藏
    protected View add_to_group;// 存为常用组(联系人页), 默认隐藏
    protected View call_clicked;// 发起会议(联系人页), 默认隐藏
    protected View add_group;// 新建常用组, 默认隐藏
    protected View check;// 确定选择, 默认隐藏

    /**
     * Created on first use and reused by every showProgressDialog call, so the activity holds at
     * most one progress dialog. onDestroy dismisses it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy, so the application's list of activities tracks
        // this one for its whole life.
        RaldaRoApplication.getInstance().pushActivity(this);
        // The bar views must exist before setContentView runs, because a subclass may show or wire
        // them there.
        initActionBar();
        setContentView();
        // init runs after the layout is set, so the views it looks up are already there.
        init();
        // The title is set last, after init, so it can depend on data that init loaded.
        setActionTitle();
    }

    /**
     * 加载自定义ActionBar, 子类在setContentView()中即可使用其控件
     */
    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        // Inflated with a null parent, so the root layout params from the XML are dropped. The
        // explicit MATCH_PARENT params below make it fill the bar.
        View custom = getLayoutInflater().inflate(R.layout.action_bar_layout, null);
        // Without an action bar the custom view is still inflated and its fields are still
        // assigned. Subclasses can use them without null checks, but nothing shows on screen.
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(custom, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT));
        }
        actionbar_title = (TextView) custom.findViewById(R.id.actionbar_title);
        back = custom.findViewById(R.id.back);
        called_rgkf = custom.findViewById(R.id.called_rgkf);
        reset = (TextView) custom.findViewById(R.id.reset);
        price_detail = custom.findViewById(R.id.price_detail);
        add_to_group = custom.findViewById(R.id.add_to_group);
        call_clicked = custom.findViewById(R.id.call_clicked);
        add_group = custom.findViewById(R.id.add_group);
        check = custom.findViewById(R.id.check);
        back.setOnClickListener(this);
        called_rgkf.setOnClickListener(this);
    }

    /** 设置页面布局 */
    protected abstract void setContentView();

    /** 初始化控件和数据 */
    protected abstract void init();

    /** 设置ActionBar标题 */
    protected abstract void setActionTitle();

    /**
     * Handles only the two buttons wired in initActionBar; any other id does nothing. A subclass
     * that overrides this for its own views must pass these two ids to super to keep back and
     * customer service working.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:// 返回
                finish();
                break;
            case R.id.called_rgkf:// 人工客服: 打开拨号界面
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed and the user still presses call.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + getString(R.string.customer_service_phone)));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog is not left attached to a window that is
        // going away.
        dismissProgressDialog();
        RaldaRoApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 弹出ProgressDialog 请稍后
     */
    protected void showProgressDialog(Context context) {
        showProgressDialog(context, getString(R.string.please_wait));
    }

    protected void showProgressDialog(Context context, int resId) {
        showProgressDialog(context, getString(resId));
    }

    /**
     * Only the first call's context builds the dialog. Later calls reuse it and just replace the
     * message.
     */
    protected void showProgressDialog(Context context, String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setTitle(null);
        progressDialog.setMessage(msg);
        // Back cannot close it. It stays until dismissProgressDialog, which each network callback
        // here calls first.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * 关闭ProgressDialog
     */
    protected void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 弹出提示框
     */
    protected void showMessageDialog(Context context, int resId) {
        MessageUtil.showMessage(context, getString(resId));
    }

    protected void showMessageDialog(Context context, String text) {
        MessageUtil.showMessage(context, text);
    }

    /**
     * @param isNeedFinish 点"确定"后是否关闭当前页面
     */
    protected void showMessageDialog(Context context, String text, boolean isNeedFinish) {
        // The context argument is not used; this activity is passed, so it is this activity that
        // closes when isNeedFinish is true.
        MessageUtil.showMessage(this, text, isNeedFinish);
    }

    /**
     * 短Toast提示
     */
    protected void toastPrintShort(Context context, String text) {
        MessageUtil.toastPrint(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * 网络连接错误
     */
    protected void httpError(int statusCode, String json) {
        // A reply can arrive after the user has left the page; no dialog is shown on a finishing
        // activity.
        if (isFinishing()) {
            return;
        }
        showMessageDialog(this, getString(R.string.netword_error));
    }

    /**
     * 服务器返回的错误: 没有登录时弹出重新登录, 其他错误弹出原因
     */
    protected void msgError(ResultBean resultBean) {
        // Same finishing guard as httpError.
        if (isFinishing()) {
            return;
        }
        String reason;
        // A null result, for example when there is no parsed body, gets the fixed
        // connection-failure text.
        if (null != resultBean) {
            reason = resultBean.getCodeToMessage(this);
        } else {
            reason = "连接失败";
        }
        // The not-logged-in case is recognised by a substring of the text from getCodeToMessage,
        // so this depends on that wording.
        if (reason.contains("没有登录")) {
            showNotLoginDialog(reason);
        } else {
            showMessageDialog(this, reason);
        }
    }

    /**
     * 没有登录: 清除登录信息, 回到登录页
     */
    private void showNotLoginDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the only way out is the button that clears the session.
        builder.setCancelable(false);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(ActionBarActivity.this, LoginActivity.class);
                // Clears the session in the application before opening login, so later payParams
                // calls no longer send the old user or token.
                RaldaRoApplication.getInstance().mobilePhoneNum = "";
                RaldaRoApplication.getInstance().token = "";
                RaldaRoApplication.getInstance().userAcount = "";
                // NEW_TASK with CLEAR_TASK removes every activity in the task, so pressing back
                // from login cannot return to a logged-in page.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 系统语言代码, 如"zh"、"en"、"ja"
     */
    protected String getSystemLanguage() {
        // Only the language part of the default locale, without the country.
        return Locale.getDefault().getLanguage();
    }

    /**
     * 弹出支付方式选择框: 银联支付或微信支付
     */
    protected void showSelectPayWayDialog(final int amount, final String order_desc, final String case_type) {
        // Each button starts its request first and then dismisses this dialog. The progress dialog
        // from the request takes over the screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示").setMessage("请选择支付方式")
                .setPositiveButton("银联支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getTnNumber(amount, order_desc, case_type);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("微信支付", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        getMicroMsgPayTnNumber(amount, order_desc, case_type);
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * One form shared by both payment endpoints: the session's user and token, the amount as
     * decimal text (50 becomes "50"), the description, the company string and the case type.
     */
    private AjaxParams payParams(int amount, String order_desc, String case_type) {
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("user", RaldaRoApplication.getInstance().userAcount);
        ajaxParams.put("token", RaldaRoApplication.getInstance().token);
        ajaxParams.put("amount", amount + "");
        ajaxParams.put("order_desc", order_desc);
        ajaxParams.put("company", getString(R.string.raldaro_company));
        ajaxParams.put("case_type", case_type);
        return ajaxParams;
    }

    /**
     * 银联支付: 取得流水号后调起银联支付控件
     */
    private void getTnNumber(int amount, String order_desc, String case_type) {
        // The callback dismisses the progress dialog as its first step, whatever the result.
        showProgressDialog(this);
        HttpInvoke.getInstance().getTnNumber(payParams(amount, order_desc, case_type), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String json) {
                dismissProgressDialog();
                // Only HTTP 200 is parsed. The body's success field, compared with the string
                // "true", then decides between paying and showing the server's reason; any other
                // status goes to httpError.
                if (statusCode == 200) {
                    TnNumber tnNumber = ParseJson.fromJson(json, TnNumber.class);
                    if ("true".equals(tnNumber.getSuccess())) {
                        callUppay(tnNumber.getTn());
                    } else {
                        msgError(tnNumber);
                    }
                } else {
                    httpError(statusCode, json);
                }
            }
        });
    }

    /**
     * Hands the transaction number to the UnionPay plugin in the mode set by mMode. When the
     * plugin runs, its result arrives in onActivityResult.
     */
    private void callUppay(String tn) {
        int ret = UPPayAssistEx.startPay(this, null, null, tn, mMode);
        if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
            // 需要安装银联支付控件
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.reminder));
            builder.setMessage(getString(R.string.install_the_unionpay_pay));
            // The negative button carries the confirm text and starts the install; the positive
            // button carries cancel and only closes the dialog.
            builder.setNegativeButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UPPayAssistEx.installUPPayPlugin(ActionBarActivity.this);
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    /**
     * 微信支付: 取得预支付单号后调起微信支付
     */
    public void getMicroMsgPayTnNumber(int amount, String order_desc, String case_type) {
        // Same flow as getTnNumber against the WeChat endpoint; a success hands prepay_id to
        // startWXPay.
        showProgressDialog(this);
        HttpInvoke.getInstance().getMicroMsgPayTnNumber(payParams(amount, order_desc, case_type), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String json) {
                dismissProgressDialog();
                if (statusCode == 200) {
                    TnNumber tnNumber = ParseJson.fromJson(json, TnNumber.class);
                    if ("true".equals(tnNumber.getSuccess())) {
                        startWXPay(tnNumber.getPrepay_id());
                    } else {
                        msgError(tnNumber);
                    }
                } else {
                    httpError(statusCode, json);
                }
            }
        });
    }

    private void startWXPay(String prepayId) {
        // The API object is created and registered with the app id from resources on every
        // payment.
        IWXAPI api = WXAPIFactory.createWXAPI(this, getString(R.string.share_mm_app_id));
        api.registerApp(getString(R.string.share_mm_app_id));
        // If the WeChat app is not installed, no request is sent and a short toast tells the user.
        if (!api.isWXAppInstalled()) {
            toastPrintShort(this, "您还未安装微信客户端");
            return;
        }
        PayReq req = new PayReq();
        req.appId = getString(R.string.share_mm_app_id);
        req.prepayId = prepayId;
        // Fixed package value that the WeChat pay request uses.
        req.packageValue = "Sign=WXPay";
        // A random UUID with its four dashes removed gives a 32-character hex nonce.
        req.nonceStr = UUID.randomUUID().toString().replace("-", "");
        // Timestamp in whole seconds. For example, 12345678 ms becomes "12345".
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        api.sendReq(req);
    }

    /**
     * 银联支付结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the UnionPay request code is handled here; other results go only to super.
        if (requestCode == UPPAY_REQUEST_CODE) {
            String str = data.getExtras().getString("pay_result");
            String msgTvStr = "";
            // Success shows the message with isNeedFinish true, so the page closes after the user
            // confirms. Fail and cancel keep the page open, and any other pay_result still shows a
            // dialog, with empty text.
            if ("success".equalsIgnoreCase(str)) {
                msgTvStr = getString(R.string.unionpay_payment_success);
                showMessageDialog(this, msgTvStr, true);
                return;
            } else if ("fail".equalsIgnoreCase(str)) {
                msgTvStr = getString(R.string.unionpay_payment_failure);
            } else if ("cancel".equalsIgnoreCase(str)) {
                msgTvStr = getString(R.string.unionpay_payment_canceled);
            }
            showMessageDialog(this, msgTvStr);
        }
    }
}
