/*
 * Sends control commands that act on the calling user: each public method maps to an op string for
 * controlMe. controlMe posts that op with only the caller's phone number and the token.
 */
package com.raldaro.presenter;

import android.util.Log;

import com.google.gson.JsonObject;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.entity.ResultBean;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;

import java.net.HttpURLConnection;

/**
 *  接收到 部分成员的 唯一控制者 的  对于 自己的控制

 */

public class MeetingReceiverControlPersenter {
    /**踢出部分成员*/
    public void deleteMember(){
        controlMe("kick");
    }
    /**禁言*/
    public void speakOff(){
        controlMe("mute");
    }

    /**解除禁言*/
    public void speakOn(){
        controlMe("unmute");
    }

    /**静音*/
    public void soundOff(){
        controlMe("deaf");
    }

    /**解除静音*/
    public void soundOn(){
        controlMe("undeaf");
    }

    /**成为主持人*/
    public void becomeModerator(){
        controlMe("moderator");
    }

    /**取消主持人*/
    public void cancleModerator(){
        controlMe("non_moderator");
    }


    /**
     * The body is just {user, op}; unlike the member and meeting controls, no meeting number or
     * target phone is sent to /conf-if/controlme.
     */
    private void controlMe(String memberEventValue){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("op",memberEventValue);

        HttpInvoke.getInstance().post("/conf-if/controlme", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String resultContent) {
                // Only an HTTP 200 reply is logged and parsed; other status codes produce no
                // action.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    Log.i("controlme", resultContent);
                    ResultBean resultBean = ParseJson.json2Beans(resultContent,ResultBean.class);
                    if(resultBean.isSuccess()){
                    }
                }
            }
        });
    }
}
