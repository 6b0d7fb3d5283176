/*
 * Submits single user-info changes and requests that a meeting recording be sent, through a lazily
 * created shared instance. Each method casts the Context to BaseActivity and posts a JSON body
 * with the user's phone number and the token. The reply goes to the SubmitCallBack on success, to
 * msgError on a server-side failure, or to httpError on a non-200 status. Neither method shows a
 * progress dialog.
 */
package com.raldaro.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.ResultBean;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.presenter.interfaces.SubmitCallBack;

import java.net.HttpURLConnection;

public class UserInfoPersenter {
    private static UserInfoPersenter instance = null;
    private BaseActivity activity;


    /**
     * Creates the instance on first use and returns that same one afterwards.
     */
    public static UserInfoPersenter getInstance() {
        if(instance==null){
            instance = new UserInfoPersenter();

        }

        return instance;
    }

    public void changeUserinfo(String key, String value, Context context, final Class<? extends ResultBean> clasz, final SubmitCallBack callBack){
        // context must be a BaseActivity. The activity field is shared, but each call keeps its own
        // copy, so errors report to the activity that made the call.
        final BaseActivity activity = this.activity = (BaseActivity) context;

        // The body is {user, key, value}, posted to /user-if/changeiteminfo; the reply is parsed
        // as a plain ResultBean.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("key", key);
        jsonObject.addProperty("value", value);


        HttpInvoke.getInstance().post("/user-if/changeiteminfo", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String resultContent) {
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    ResultBean resultBean = ParseJson.json2Beans(resultContent,ResultBean.class);

                    if(resultBean.isSuccess()){
                        // isSuccess() is true here, so submitSuccess always receives true.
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

    /**
     * Same cast and per-call activity copy as changeUserinfo; the cid argument is sent as
     * meeting_id to /conf-if/sendrecording.
     */
    public void sendrecording(String cid, Context context, final Class<? extends ResultBean> clasz, final SubmitCallBack callBack){
        final BaseActivity activity = this.activity = (BaseActivity) context;

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("meeting_id", cid);


        HttpInvoke.getInstance().post("/conf-if/sendrecording", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String resultContent) {
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    ResultBean resultBean = ParseJson.json2Beans(resultContent,ResultBean.class);

                    if(resultBean.isSuccess()){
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
