/*
 * Builds a JSON request body for each account action and posts it to a server path through the
 * shared HttpInvoke singleton. Every method is static, returns void and passes an anonymous
 * HttpCallBack to post; only sendRegisterVerifyCode's callback acts on the response, by logging
 * it. Methods that take videoSvr call the four-argument post overload, which receives it beside
 * the body, and the rest call the three-argument form. The user property appears in every body,
 * and no state is kept between calls, so each request stands alone.
 */
package com.raldaro.biz;

import android.util.Log;

import com.google.gson.JsonObject;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;

import java.io.File;

/**
 * Class Note:
 * 账户信息管理
 * 此类帐号登陆，注销，注册，忘记密码，修改密码
 * 修改个人信息，修改头像，修改手机
 *
 */
public class AccountManager {

    /**
     * 用户登陆时执行操作
     *
     * @param user
     * @param password
     * @param lang
     */
    public static void login(String user, String password, String lang) {

        // The property names set here, not the Java parameter names, make up the posted body, so
        // renaming a key changes what the server receives.
        JsonObject pObject = new JsonObject();
        pObject.addProperty("user", user);
        pObject.addProperty("password", password);
        pObject.addProperty("lang", lang);

        // The callback ignores both code and json, so the caller of login cannot see whether it
        // succeeded.
        HttpInvoke.getInstance().post("/login/login", pObject, new HttpCallBack() {
            @Override
            public void httpResult(int code, String json) {

            }
        });
    }

    /**
     * 注销时执行操作
     *
     * @param user
     */
    public static void logout(String user) {

        // The body carries only the user name, with no password or other credential.
        JsonObject pObject = new JsonObject();
        pObject.addProperty("user", user);

        // As with login, the response reaches this empty callback and goes no further.
        HttpInvoke.getInstance().post("/login/logout", pObject, new HttpCallBack() {
            @Override
            public void httpResult(int code, String json) {

            }
        });
    }

    /**
     * 注册时，发送验证码
     *
     * @param phoneNumber
     */
    public static void sendRegisterVerifyCode(String phoneNumber) {

        // The phone number travels under the key user, the same key that register and the
        // password-reset calls use.
        JsonObject pObject = new JsonObject();
        pObject.addProperty("user", phoneNumber);

        HttpInvoke.getInstance().post("/user-if/registerverifycode", pObject, new HttpCallBack() {
            @Override
            public void httpResult(int code, String json) {
                // A 200 code logs the body alone under the tag result; other codes show up only in
                // the next log line.
                if (code == 200) {
                    Log.i("result", json);
                }
                // Runs for every code, so a success is logged twice, the second time as, for
                // example, code:200  json: followed by the body.
                Log.i("full result", "code:" + code + "  json:" + json);

            }
        });
    }

    /**
     * 注册操作
     *
     * @param phoneNumber 手机号
     * @param password    密码
     * @param verifyCode  验证码
     * @param videoSvr
     */
    public static void register(String phoneNumber, String password, String verifyCode, String videoSvr) {

        // Parameter and key names differ, as verifyCode becomes verify_code, so keep the
        // snake_case keys when editing.
        JsonObject pObject = new JsonObject();
        pObject.addProperty("user", phoneNumber);
        pObject.addProperty("password", password);
        pObject.addProperty("verify_code", verifyCode);

        // videoSvr is not placed in the JSON body; it goes to the post overload as its own
        // argument.
        HttpInvoke.getInstance().post("/user-if/register", pObject, videoSvr, new HttpCallBack() {
            @Override
            public void httpResult(int code, String json) {

            }
        });
    }

    /**
     * 忘记密码，发送验证码
     *
     * @param phoneNumber
     * @param videoSvr
     */
    public static void sendFindPwdVerifyCode(String phoneNumber, String videoSvr) {

        // Same body as sendRegisterVerifyCode, but it is sent to a different path and videoSvr is
        // passed to post.
        JsonObject pObject = new JsonObject();
        pObject.addProperty("user", phoneNumber);

        //TODO 此方法没有返回结果，请参照login()方法
        HttpInvoke.getInstance().post("/user-if/lostpassverifycode", pObject, videoSvr, new HttpCallBack() {
            @Override
            public void httpResult(int code, String json) {

            }
        });
    }

    /**
     * 验证码校验
     *
     * @param phoneNumber
     * @param verifyCode
     * @param videoSvr
     */
    public static void findPwdCodeCheck(String phoneNumber, String verifyCode, String videoSvr) {

        // The body holds user and verify_code only, which is the register keys without password.
        JsonObject pObject = new JsonObject();
        pObject.addProperty("user", phoneNumber);
        pObject.addProperty("verify_code", verifyCode);

        //TODO 此方法没有返回结果，请参照login()方法
        HttpInvoke.getInstance().post("/user-if/lostpassverifycodecheck", pObject, videoSvr, new HttpCallBack() {
            @Override
            public void httpResult(int code, String json) {

            }
        });
    }

    /**
     * 忘记密码时，重置密码
     *
     * @param phoneNumber
     * @param password
     * @param verifyCode
     * @param videoSvr
     */
    public static void findPwd(String phoneNumber, String password, String verifyCode, String videoSvr) {

        // The keys match register exactly (user, password and verify_code); only the path differs.
        JsonObject pObject = new JsonObject();
        pObject.addProperty("user", phoneNumber);
        pObject.addProperty("password", password);
        pObject.addProperty("verify_code", verifyCode);

        //TODO 此方法没有返回结果，请参照login()方法
        HttpInvoke.getInstance().post("/user-if/lostpass", pObject, videoSvr, new HttpCallBack() {
            @Override
            public void httpResult(int code, String json) {

            }
        });
    }

    /**
     * 修改密码
     *
     * @param phoneNumber
     * @param oldPwd
     * @param newPwd
     */
    public static void changePwd(String phoneNumber, String oldPwd, String newPwd) {

        // Old and new passwords go under separate keys; unlike findPwd there is no verify_code and
        // no videoSvr.
        JsonObject pObject = new JsonObject();
        pObject.addProperty("user", phoneNumber);
        pObject.addProperty("old_password", oldPwd);
        pObject.addProperty("new_password", newPwd);

        //TODO 此方法没有返回结果，请参照login()方法
        HttpInvoke.getInstance().post("/user-if/changepass", pObject, new HttpCallBack() {
            @Override
            public void httpResult(int code, String json) {

            }
        });
    }

    /**
     * 修改头像
     *
     * @param phoneNumber
     * @param picFile
     * @param ext
     */
    public static void changeUserHead(String phoneNumber, File picFile, String ext) {

        JsonObject pObject = new JsonObject();
        pObject.addProperty("user", phoneNumber);

        // TODO 2，此字段含义不明
        pObject.addProperty("photo", "");

        // ext goes into the body unchanged, for example jpg.
        pObject.addProperty("ext", ext);

        //TODO 此方法没有返回结果，请参照login()方法
        //TODO 此接口地址和changePwd()所使用的接口地址相同
        HttpInvoke.getInstance().post("/user-if/changepass", pObject, new HttpCallBack() {
            @Override
            public void httpResult(int code, String json) {

            }
        });

    }

    /**
     * 获取用户头像
     *
     * @param phoneNumber
     */
    public static void getUserHead(String phoneNumber) {

        // Sends only the user key, and whatever the response holds is left unused by the empty
        // callback.
        JsonObject pObject = new JsonObject();
        pObject.addProperty("user", phoneNumber);

        //TODO 此方法没有返回结果，请参照login()方法
        HttpInvoke.getInstance().post("/user-if/loadphoto", pObject, new HttpCallBack() {
            @Override
            public void httpResult(int code, String json) {

            }
        });

    }

    /**
     * 用户信息查询
     *
     * @param phoneNumber
     */
    public static void getUserInfo(String phoneNumber) {

        // Same body shape as getUserHead, posted to a different path.
        JsonObject pObject = new JsonObject();
        pObject.addProperty("user", phoneNumber);

        //TODO 此方法没有返回结果，请参照login()方法
        HttpInvoke.getInstance().post("/user-if/info", pObject, new HttpCallBack() {
            @Override
            public void httpResult(int code, String json) {

            }
        });
    }

    /**
     * 修改用户信息
     *
     * @param phoneNumber
     * @param key
     * @param value
     */
    public static void changeUserInfo(String phoneNumber, String key, String value) {

        // key is a String, so any numeric type code must be turned into text before the call;
        // value is sent as given.
        JsonObject pObject = new JsonObject();
        pObject.addProperty("user", phoneNumber);
        pObject.addProperty("key", key); //类型
        pObject.addProperty("value", value);


        //TODO 此方法没有返回结果，请参照login()方法
        HttpInvoke.getInstance().post("/user-if/changeiteminfo", pObject, new HttpCallBack() {
            @Override
            public void httpResult(int code, String json) {

            }
        });
    }

    /**
     * 更换手机号码
     *
     * @param phoneNumber
     * @param changedPhone
     */
    public static void changeUserPhone(String phoneNumber, String changedPhone) {

        JsonObject pObject = new JsonObject();
        pObject.addProperty("user", phoneNumber);
        // The current number stays under user and the new one goes under mobile.
        pObject.addProperty("mobile", changedPhone);

        //TODO 此方法没有返回结果，请参照login()方法
        HttpInvoke.getInstance().post("/user-if/mobile", pObject, new HttpCallBack() {
            @Override
            public void httpResult(int code, String json) {

            }
        });
    }
}
