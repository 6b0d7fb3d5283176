/*
 * Sends every request as a POST to the conference server and reports the status and body through
 * HttpCallBack. The short overloads pass null for the files or the token and funnel into the
 * five-argument post. That method hops to the main thread if needed, builds the parameters and
 * sends them through the inherited BaseHttpInvoke post. Its response handler turns an
 * expired-login reply into status TOKEN_INVALID, drops such replies while isCancelNet is set, and
 * clears isCancelNet after a successful login.
 */
package com.raldaro.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.ellafen.library.net.BaseHttpInvoke;
import cn.ellafen.library.net.HttpCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.loopj.android.http.RequestParams;

import net.tsz.afinal.http.AjaxParams;

import java.io.InputStream;
import java.util.Map;

/**
 * 接口请求: POST 到 {服务器}/uc/client.php + path,
 * 参数 json = 请求的JSON对象, token = 登录凭证(没有则不传), 文件以 multipart 上传.
 * 服务器地址取系统属性 raldaro.server (默认 203.0.113.10).
 */
public class HttpInvoke extends BaseHttpInvoke {

    /**
     * 登录凭证失效(71003)后置为true: 之后其他请求的失效回复不再交给调用者, 直到重新登录成功
     */
    public static boolean isCancelNet;

    /**
     * 登录凭证失效
     */
    public static final int TOKEN_INVALID = 71003;

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static HttpInvoke httpInvoke;

    public static HttpInvoke getInstance() {
        if (httpInvoke == null) {
            httpInvoke = new HttpInvoke();
        }
        return httpInvoke;
    }

    /**
     * 接口地址前缀, 例: http://203.0.113.10/uc/client.php
     */
    public static String getBaseUrl() {
        // The property is read on each call, so a changed raldaro.server takes effect on the next
        // request.
        return "http://" + System.getProperty("raldaro.server", "203.0.113.10") + "/uc/client.php";
    }

    public void post(String path, JsonObject json, HttpCallBack callBack) {
        post(path, json, null, null, callBack);
    }

    public void post(String path, JsonObject json, String token, HttpCallBack callBack) {
        post(path, json, null, token, callBack);
    }

    public void post(final String path, final JsonObject json, final AjaxParams files, final String token, final HttpCallBack callBack) {
        // 在其他线程(如 Timer)发起的请求交给主线程发出, 回调也就在主线程
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Re-enters this same method on the main thread, where the looper check passes
                    // and the request is actually built.
                    post(path, json, files, token, callBack);
                }
            });
            return;
        }
        RequestParams params = new RequestParams();
        // A null json is sent as the empty object "{}", so the server always receives the json
        // parameter.
        params.put("json", json == null ? "{}" : json.toString());
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        if (files != null) {
            for (Map.Entry<String, InputStream> file : files.getFileParams().entrySet()) {
                // Each stream is uploaded as a JPEG named after its key, e.g. key photo becomes
                // photo.jpg, whatever its real content.
                params.put(file.getKey(), file.getValue(), file.getKey() + ".jpg", "image/jpeg");
            }
        }
        post(getBaseUrl() + path, params, new HttpCallback() {
            @Override
            public void onResponse(int statusCode, String body) {
                // A null body becomes empty, so the JSON checks and the callback never see null.
                if (body == null) {
                    body = "";
                }
                // Only a 200 reply whose code field reads "71003" counts as an expired login;
                // other statuses pass through unchanged.
                if (statusCode == 200 && isTokenInvalid(body)) {
                    if (isCancelNet) {
                        // 已经在回到登录页, 其余失效的回复不再处理
                        return;
                    }
                    // Callers see 71003 in place of 200, so a single status check covers an
                    // expired login.
                    statusCode = TOKEN_INVALID;
                } else if (statusCode == 200 && "/login/login".equals(path) && isSuccess(body)) {
                    isCancelNet = false;
                }
                if (callBack != null) {
                    callBack.httpResult(statusCode, body);
                }
            }
        });
    }

    /**
     * True only when the body parses to an object whose status reads as "1"; an empty body or
     * malformed JSON yields false instead of throwing.
     */
    private static boolean isSuccess(String body) {
        try {
            JSONObject object = JSON.parseObject(body);
            return object != null && "1".equals(object.getString("status"));
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isTokenInvalid(String body) {
        try {
            JSONObject object = JSON.parseObject(body);
            return object != null && String.valueOf(TOKEN_INVALID).equals(object.getString("code"));
        } catch (Exception e) {
            return false;
        }
    }
}
