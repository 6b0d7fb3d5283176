/*
 * Sends whole-meeting control commands: each public method passes a fixed op string to
 * controlMeeting. controlMeeting posts it with the current user's phone number, the current
 * meeting number and the token taken from RaldaRoApplication. Replies are handled asynchronously
 * in the HttpCallBack, and nothing is returned to the caller.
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
 *  会议总控
 */

public class MeetingControlPersenter {
    /**结束会议*/
    public void stopMeeting(){
        controlMeeting("endconf");
    }

    /**全员禁音*/
    public void allMembersQuiet(){
        controlMeeting("mute");
    }
    /** 全员解除禁音*/
    public void allMemberUnQuiet(){
        controlMeeting("unmute");
    }
    /**录制*/
    public void recordOn(){
        controlMeeting("record_on");
    }

    /**停止录制*/
    public void recordOff(){
        controlMeeting("record_off");
    }

    /**锁定会议*/
    public void meetingLock(){
        controlMeeting("lock");
    }

    /**解锁会议*/
    public void meetingUnLock(){
        controlMeeting("unlock");
    }

    /**
     * Builds the body {user, no, op} and posts it to /conf-if/controlmeeting. Whatever meetingNo
     * holds on the application at the moment of the call is what gets sent.
     */
    private void controlMeeting(String meetEventValue){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("no", RaldaRoApplication.getInstance().meetingNo);
        jsonObject.addProperty("op",meetEventValue);

        HttpInvoke.getInstance().post("/conf-if/controlmeeting", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String resultContent) {
                // Only an HTTP 200 reply is logged and parsed; any other status code ends the
                // callback with no action.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    Log.i("control result", resultContent);
                    ResultBean resultBean = ParseJson.json2Beans(resultContent,ResultBean.class);
                    if(resultBean.isSuccess()){
                    }
                }
            }
        });
    }
}
