/*
 * Holds app keys and secrets for three sharing platforms, plus one platform's callback URL, as
 * public string constants shared across the app.
 */
package com.raldaro.share;

public class APPKey {
    public static final String SINA_APPKEY = "YOUR_SINA_APPKEY";
    public static final String SINA_CALLBACK_URL = "http://www.sina.com.cn";
    public static final String SINA_SECRET = "YOUR_SINA_SECRET";

    public static final String QQ_APPKEY = "YOUR_QQ_APPKEY";
    public static final String QQ_SECRET ="YOUR_QQ_SECRET" ;

    public static final String WX_APPKEY = "YOUR_WX_APPKEY";
    public static final String WX_SECRET ="YOUR_WX_SECRET";
}
