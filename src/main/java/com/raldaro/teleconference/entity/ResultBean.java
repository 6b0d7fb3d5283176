/*
 * Base for server responses, holding a success flag, message, session token and error code.
 * getCodeToMessage turns the code into user text by reflecting on R.string for a string named
 * "code_" plus the code, and falls back to the server message and the raw code.
 */
package com.raldaro.teleconference.entity;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.raldaro.teleconference.android.phone.R;

import java.lang.reflect.Field;

public class ResultBean {
    private String success;//请求结果 0 成功 -1 失败
    private String message;//失败时为原因
    private String token;//会话码
    private String code;//错误码

    public ResultBean(String success, String message) {
        super();
        setSuccess(success);
        setMessage(message);
    }

    public ResultBean() {
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Lookup failures are swallowed, leaving error empty, and code "0" replaces any result with
     * the message. If the result is still empty, the text after the message's first "<br>" gets
     * "\n错误码:" and the code appended. For example, message "Fail<br>Busy" with code "12" and no
     * code_12 resource gives "Busy\n错误码:12".
     */
    public String getCodeToMessage(Context context) {
        String error = "";
        try {
            error = getCodeByName(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ("0".equals(getCode())) {
            error = getMessage();
        }
        if (TextUtils.isEmpty(error)) {
            String mess = getMessage() != null ? getMessage() : "";
            if (mess.contains("<br>")) {
                mess = mess.substring(mess.indexOf("<br>") + 4, mess.length());
            }
            error = mess + "\n错误码:" + getCode();
        }
        return error;
    }

    private String getCodeByName(Context context) throws Exception {
        Resources resources = context.getResources();
        int resId = getResourceId(getCode());
        String value = resources.getString(resId);
        return value;

    }

    /**
     * Reads the static int field code_<name> from R.string. A null name looks up "code_null", and
     * a missing field throws NoSuchFieldException to the caller.
     */
    public int getResourceId(String name) throws Exception {
    /* 获得resource类 */
        Class<R.string> c = R.string.class;
        name = "code_" + name;
    /* 获得属性 */
        Field field = c.getField(name);
    // 获得这个类的实例
        R.string s = new R.string();
    /* 获得标识 */
        int identifier = field.getInt(s);
        return identifier;
    }

    @Override
    public String toString() {
        return "ResultBean [success=" + success + ", message=" + message + ", token=" + token + "]";
    }


}
