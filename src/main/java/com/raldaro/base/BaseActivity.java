/*
 * Shared base for the app's toolbar activities. It registers each created activity with the
 * application, sets a back icon, and offers a progress dialog, toasts and error handlers that
 * subclasses call from network callbacks. httpError maps status 0 to a timeout message and 71003
 * to a forced return to login, while msgError and apiError toast server messages. addFragmentStack
 * shows one fragment of a list and hides the rest in a single transaction.
 */
package com.raldaro.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import cn.ellafen.library.base.MyBaseToolBarActivity;

import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.android.ui.login.LoginActivity;
import com.raldaro.entity.ResultBean;
import com.raldaro.net.HttpInvoke;
import com.raldaro.util.TimeCount;

import java.util.List;

public abstract class BaseActivity extends MyBaseToolBarActivity{

    private ProgressDialog progressDialog;
    private CountDownTimer time;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the activity with the application object right after the superclass setup.
        RaldaRoApplication.getInstance().pushActivity(this);
    }

    @Override
    protected void setupToolBar() {
        super.setupToolBar();
        toolbar.setNavigationIcon(R.drawable.icon_back);
    }

    public void showProgressDialog() {
        showProgressDialog(this.getString(R.string.please_wait));
    }

    public void showProgressDialog(int resId) {
        showProgressDialog(this.getString(resId));
    }

    /**
     * One dialog is created lazily and reused across calls. The user can cancel it, and it is also
     * dismissed when TimeCount's completion handler fires.
     */
    public void showProgressDialog(String msg) {
        if (this.progressDialog == null){
            this.progressDialog = new ProgressDialog(this);
        }
        this.progressDialog.setTitle(null);
        this.progressDialog.setMessage(msg);
        this.progressDialog.setCancelable(true);
        this.progressDialog.show();
        TimeCount.getInstance().startTime(new TimeCount.TimeCompleteHandler() {
            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    public void dismissProgressDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }


    public void httpError(int httpStatus) {
        String key = getString(R.string.network_error);
       // Every branch shows a toast; only 71003 also changes state.
       switch (httpStatus){
           case 0:  key = getString(R.string.network_time_out);
                       toastPrintShort(this, key);
           break;
           // 登录凭证失效，重新登录
           case 71003:
                       // For 71003 the login credential is treated as expired: network calls are
                       // flagged as cancelled, the stored token is cleared, and LoginActivity is
                       // started before this activity finishes.
                       HttpInvoke.isCancelNet = true;
               RaldaRoApplication.getInstance().setToken("");
               key = getString(R.string.login_network_time_out);
               toastPrintShort(this, key);
               Intent intent = new Intent(this, LoginActivity.class);
               startActivity(intent);
               this.finish();
           break;
           default:
               toastPrintShort(this, key);
           break;
       }

    }


    public void apiError(String errorCode, String errorMessage) {
        toastPrintShort(this, errorMessage);
    }


    public void msgError(ResultBean baseEntity) {
        // A null result falls back to the fixed connection-failure text; otherwise the server
        // message is shown.
        String errorMsg = "连接失败";
        if (baseEntity!=null) {
            errorMsg = baseEntity.getMessage();
        }
        toastPrintShort(this, errorMsg);
    }
    public void toastPrintShort(int resId) {
        toastPrintShort(this, getString(resId));
    }

    public void toastPrintShort(String text) {
        toastPrintShort(this, text);
    }

    protected void toastPrintShort(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    protected void toastPrintShort(Context context, int id) {
        toastPrintShort(context, getString(id));
    }

    public void addFragmentStack(List<BaseFragment> fragmentList, int add2LayoutId, int position) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // List.get throws if position is outside the list. The chosen fragment is added to the
        // container only once, so repeated calls just switch visibility.
        Fragment fragment = fragmentList.get(position);
        if (!fragment.isAdded()) {
            ft.add(add2LayoutId, fragment);
        }

        for (int i = 0; i < fragmentList.size(); i++) {
            if (i == position) {
                ft.show(fragmentList.get(i));
            } else {
                ft.hide(fragmentList.get(i));
            }
        }
        ft.commit();
    }
}
