/*
 * Sends form POST requests with the async-http library and routes both outcomes into one
 * HttpCallback.onResponse(statusCode, text). A success passes the body decoded as text. A failure
 * passes the error's message. Each call builds its own client with a 10-second connect timeout.
 */
package cn.ellafen.library.net;

import cn.ellafen.library.util.LogUtil;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

/**
 * 网络请求基类
 */
public class BaseHttpInvoke {
    /**
     * 网络请求超时时长(ms)
     */
    protected static final int TIME_OUT = 10 * 1000;

    /**
     * 接口请求返回数据
     */
    protected static void httpInvoke(int statusCode, byte[] responseBody, HttpCallback httpCallback) {
        // A null body is passed on as an empty string. The body is decoded with the platform default
        // charset.
        if (httpCallback != null) {
            String body = responseBody != null ? new String(responseBody) : "";
            LogUtil.w("返回数据", body);
            httpCallback.onResponse(statusCode, body);
        }
    }

    /**
     * 请求失败
     */
    protected static void httpInvoke(int statusCode, Throwable throwable, HttpCallback httpCallback) {
        // Nothing is reported when either the callback or the throwable is null. getMessage() may
        // itself be null, and that null is passed on.
        if (httpCallback != null && throwable != null) {
            LogUtil.w("网络请求失败", throwable.toString());
            // Callers tell a failure from a success only by statusCode, since both reach the same
            // onResponse method.
            httpCallback.onResponse(statusCode, throwable.getMessage());
        }
    }

    /**
     * post请求
     */
    public static AsyncHttpClient post(String url, RequestParams params, final HttpCallback httpCallback) {
        // A fresh client per request, returned so the caller keeps a handle on it.
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        // 10 * 1000 = 10,000 ms. This sets only the connect timeout, not the response timeout.
        asyncHttpClient.setConnectTimeout(TIME_OUT);
        // params must not be null, because its toString is called here for the log line before the
        // request is sent.
        LogUtil.w("post请求地址", url + "?" + params.toString());
        asyncHttpClient.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                httpInvoke(statusCode, responseBody, httpCallback);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                httpInvoke(statusCode, error, httpCallback);
            }
        });
        return asyncHttpClient;
    }
}
