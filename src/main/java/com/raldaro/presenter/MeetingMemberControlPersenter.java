/*
 * Sends commands aimed at one meeting member, identified by phone number. Seven public methods
 * each map to an op string for controlMeetingMember, and offLineCallBack re-adds a member through
 * addMeetingMember. Both helpers post asynchronously with the caller's phone number, the current
 * meeting number and the application's token, and return nothing to the caller.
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
 * 会议 会员控制
 */

public class MeetingMemberControlPersenter {
    /**踢出部分成员*/
    public void deleteMember(String memberPhone){
        controlMeetingMember(memberPhone,"kick");
    }
    /**禁言*/
    public void speakOff(String memberPhone){
        controlMeetingMember(memberPhone,"mute");
    }

    /**解除禁言*/
    public void speakOn(String memberPhone){
        controlMeetingMember(memberPhone,"unmute");
    }

    /**静音*/
    public void soundOff(String memberPhone){
        controlMeetingMember(memberPhone,"deaf");
    }

    /**解除静音*/
    public void soundOn(String memberPhone){
        controlMeetingMember(memberPhone,"undeaf");
    }

    /**成为主持人*/
    public void becomeModerator(String memberPhone){
        controlMeetingMember(memberPhone,"moderator");
    }

    /**取消主持人*/
    public void cancleModerator(String memberPhone){
        controlMeetingMember(memberPhone,"non_moderator");
    }

    /**
     * The body is {user, no, phone, op}, where user is the caller and phone is the target member;
     * it is posted to /conf-if/controlmember.
     */
    private void controlMeetingMember(String memberPhone, String memberEventValue){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("no", RaldaRoApplication.getInstance().meetingNo);
        jsonObject.addProperty("phone",memberPhone);
        jsonObject.addProperty("op",memberEventValue);

        HttpInvoke.getInstance().post("/conf-if/controlmember", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String resultContent) {
                // Non-200 status codes end the callback with no action; a 200 reply is logged and
                // parsed into a ResultBean.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    Log.i("control member result", resultContent);
                    ResultBean resultBean = ParseJson.json2Beans(resultContent,ResultBean.class);
                    if(resultBean.isSuccess()){
                    }
                }
            }
        });
    }

    /**离线（踢出）的成员，通过此接口重新添加进会中*/
    public void offLineCallBack(String memberPhone){
        addMeetingMember(memberPhone);
    }

    /**
     * Unlike controlMeetingMember, the body carries no op field, only {user, no, phone}, and it
     * goes to its own endpoint /conf-if/addmember.
     */
    private void addMeetingMember(String memberPhone) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("no", RaldaRoApplication.getInstance().meetingNo);
        jsonObject.addProperty("phone",memberPhone);

        HttpInvoke.getInstance().post("/conf-if/addmember", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String resultContent) {
                // Same reply handling as controlMeetingMember: only an HTTP 200 reply is logged
                // and parsed.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    Log.i("addmember result", resultContent);
                    ResultBean resultBean = ParseJson.json2Beans(resultContent,ResultBean.class);
                    if(resultBean.isSuccess()){
                    }
                }
            }
        });
    }
}
