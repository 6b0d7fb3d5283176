package com.raldaro.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.raldaro.android.phone.R;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.ui.login.LoginActivity;
import com.raldaro.net.HttpInvoke;
import com.raldaro.util.TimeCount;

/**
 * Fragment基类: onCreateView 依次调用 onCreate(创建视图), initWidget, startInvoke,
 * 并提供与 BaseActivity 相同的进度框、Toast 和网络错误处理.
 */
public abstract class BaseFragment extends Fragment {

    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = onCreate(inflater, container, savedInstanceState);
        initWidget(view);
        startInvoke(view);
        return view;
    }

    /**
     * 创建并返回fragment的视图
     */
    public abstract View onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 初始化控件
     */
    public abstract void initWidget(View view);

    /**
     * 控件初始化之后的请求等操作
     */
    public abstract void startInvoke(View view);

    /**
     * 弹出ProgressDialog 请稍候, 10秒后自动关闭
     */
    public void showProgressDialog() {
        if (getActivity() == null) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.setTitle(null);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(true);
        progressDialog.show();
        TimeCount.getInstance().startTime(new TimeCount.TimeCompleteHandler() {
            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * 关闭ProgressDialog
     */
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 网络请求错误: 0 为连接超时; 71003 为登录凭证失效, 清除凭证并重新登录; 其他为网络错误
     */
    public void httpError(Context context, int httpStatus) {
        // 回调到达时fragment可能已经离开activity
        if (context == null) {
            return;
        }
        switch (httpStatus) {
            case 0:
                toastPrintShort(context, context.getString(R.string.network_time_out));
                break;
            // 登录凭证失效，重新登录
            case 71003:
                HttpInvoke.isCancelNet = true;
                RaldaRoApplication.getInstance().setToken("");
                toastPrintShort(context, context.getString(R.string.login_network_time_out));
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
                break;
            default:
                toastPrintShort(context, context.getString(R.string.network_error));
                break;
        }
    }

    public void toastPrintShort(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
