/*
 * Callback that receives the HTTP status code and the response body as a string.
 */
package cn.ellafen.library.net;

/**
 * 网络请求回调
 */
public interface HttpCallback {

    void onResponse(int statusCode, String body);
}
