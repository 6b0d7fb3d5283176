/*
 * Loads and submits pre-consultation data through a lazily created shared instance. Both methods
 * cast the Context to BaseActivity, show a progress dialog, and post a JSON body with the user's
 * phone number and the token. On success the reply goes to the caller's callback; a server-side
 * failure goes to msgError and a non-200 status to httpError.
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
 * 预咨询信息的获取与提交
 */

public class PreconsultPersenter {
    private static PreconsultPersenter instance = null;
    private BaseActivity activity;

    /**
     * Creates the instance on first use and returns that same one afterwards.
     */
    public static PreconsultPersenter getInstance() {
        if(instance==null){
            instance = new PreconsultPersenter();

        }

        return instance;
    }


    public void getPreconsul(String postUrl,String consultCid,Context context,final Class<? extends ResultBean> clasz, final ResultBeanCallBack callBack){
        // context must be a BaseActivity, or the cast throws ClassCastException. Each request
        // reports to the activity it was started from.
        activity = (BaseActivity) context;
        // Captured before posting because any later call on this shared instance overwrites the
        // activity field. The reply callback must use this copy rather than the field.
        final BaseActivity requestActivity = activity;

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        // The body is {user, consult_cid}, sent to the caller-chosen postUrl.
        jsonObject.addProperty("consult_cid", consultCid);
        activity.showProgressDialog();

        HttpInvoke.getInstance().post(postUrl, jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String resultContent) {
                // The dialog is dismissed first, whatever the status code, matching the
                // showProgressDialog call above.
                requestActivity.dismissProgressDialog();
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    LogUtil.i("invest profile result", resultContent);
                    ResultBean resultBean = ParseJson.json2Beans(resultContent,clasz);
                    // Any exception from isSuccess, the callback or msgError is caught and
                    // printed, so it stays inside the HTTP callback.
                    try {
                        if(resultBean.isSuccess()){
                            callBack.getResult(resultBean);
                        }else{
                            requestActivity.msgError(resultBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }else{
                    requestActivity.httpError(statusCode);
                }
            }
        });
    }

    /**
     * Context must be a BaseActivity. The body is {user, charge_rate}, and the reply is parsed as
     * a plain ResultBean rather than a caller-chosen class.
     */
    public void submitPreconsul(String postUrl, String chargeRate, Context context, final SubmitCallBack callBack){
        activity = (BaseActivity) context;
        final BaseActivity requestActivity = activity;

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("charge_rate", chargeRate);
        activity.showProgressDialog();

        HttpInvoke.getInstance().post(postUrl, jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String resultContent) {
                requestActivity.dismissProgressDialog();
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    LogUtil.i("tutorinfochange result", resultContent);
                    ResultBean resultBean = ParseJson.json2Beans(resultContent,ResultBean.class);
                    if(resultBean.isSuccess()){
                        // isSuccess() is true in this branch, so submitSuccess always receives
                        // true.
                        callBack.submitSuccess(resultBean.isSuccess());
                    }else{
                        requestActivity.msgError(resultBean);
                    }
                }else{
                    requestActivity.httpError(statusCode);
                }
            }
        });
    }


}
