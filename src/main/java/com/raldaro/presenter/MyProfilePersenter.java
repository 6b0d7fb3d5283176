/*
 * Fetches and submits the user's profile through a lazily created shared instance. Each call casts
 * the given Context to BaseActivity, shows its progress dialog and posts a JSON body with the
 * user's phone number and token. In the asynchronous reply, the dialog is dismissed before
 * anything else. Success goes to the caller's callback, a server-side failure goes to the
 * activity's msgError, and a non-200 status goes to its httpError.
 */
package com.raldaro.presenter;

import android.content.Context;

import cn.ellafen.library.util.LogUtil;

import com.google.gson.JsonObject;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.ResultBean;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.presenter.interfaces.ResultBeanCallBack;
import com.raldaro.presenter.interfaces.SubmitCallBack;

import java.net.HttpURLConnection;

/**
 * 查看、提交个人资料
 */

public class MyProfilePersenter {
    private static MyProfilePersenter instance = null;
    private BaseActivity activity;
    private String key;
    private String value;

    /**
     * Creates the instance on first use and returns that same one afterwards.
     */
    public static MyProfilePersenter getInstance() {
        if(instance==null){
            instance = new MyProfilePersenter();

        }

        return instance;
    }

    public void getMyProfile(String postUrl,Context context,final Class<? extends ResultBean> clasz, final ResultBeanCallBack callBack){
        // context must be a BaseActivity, or the cast throws before any request is sent. The
        // activity is kept in a field, but each request uses its own local copy for its dialog and
        // error handling.
        final BaseActivity activity = this.activity = (BaseActivity) context;

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        // The dialog is shown before posting and dismissed first thing in httpResult, whatever the
        // status code.
        activity.showProgressDialog();

        HttpInvoke.getInstance().post(postUrl, jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String resultContent) {
                activity.dismissProgressDialog();
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    LogUtil.i("invest profile result", resultContent);
                    // The reply is parsed into the caller's clasz, so getResult receives an
                    // instance of that subclass.
                    ResultBean resultBean = ParseJson.json2Beans(resultContent,clasz);
                    // Exceptions thrown while checking the result, inside the callback or inside
                    // msgError are caught and printed, so they do not escape the HTTP callback.
                    try {
                        if(resultBean.isSuccess()){
                        callBack.getResult(resultBean);

                        }else{
                            activity.msgError(resultBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }else{
                    activity.httpError(statusCode);
                }
            }
        });
    }

    /**
     * Sends one key and value pair with the user's phone number to postUrl; the reply is parsed as
     * a plain ResultBean.
     */
    public void submitProfile(String postUrl,String key,String value, Context context, final SubmitCallBack callBack){
        // Same cast rule and per-request activity copy as getMyProfile.
        final BaseActivity activity = this.activity = (BaseActivity) context;

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("key", key);
        jsonObject.addProperty("value", value);
        activity.showProgressDialog();

        HttpInvoke.getInstance().post(postUrl, jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String resultContent) {
                activity.dismissProgressDialog();
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    LogUtil.i("tutorinfochange result", resultContent);
                    ResultBean resultBean = ParseJson.json2Beans(resultContent,ResultBean.class);
                    if(resultBean.isSuccess()){
                        // isSuccess() is true in this branch, so submitSuccess is only ever called
                        // with true.
                        callBack.submitSuccess(resultBean.isSuccess());
                    }else{
                        activity.msgError(resultBean);
                    }
                }else{
                    activity.httpError(statusCode);
                }
            }
        });
    }


}
