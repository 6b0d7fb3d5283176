/*
 * Sends a web page link to WeChat through its SDK. The constructor creates and registers the API
 * object for the Activity. shareToMM builds a webpage message with the title, the description and
 * the launcher icon as thumbnail, then sends it to the chosen scene. The result of the send is not
 * returned here.
 */
package com.raldaro.teleconference.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.raldaro.teleconference.android.phone.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 分享到微信: 网页链接, 发给好友(scene 0)或分享到朋友圈(scene 1); 结果由WXEntryActivity提示
 */
public class ShareUtil {

    private Activity mActivity;
    private IWXAPI api;

    public ShareUtil(Activity activity) {
        this.mActivity = activity;
        // The same string resource is passed to createWXAPI and to registerApp. Registration
        // happens once, here, before any shareToMM call sends a request.
        api = WXAPIFactory.createWXAPI(activity, activity.getString(R.string.share_mm_app_id), true);
        api.registerApp(activity.getString(R.string.share_mm_app_id));
    }

    /**
     * 分享网页到微信
     *
     * @param title       标题
     * @param description 描述
     * @param url         网页地址
     * @param scene       0 好友, 1 朋友圈
     */
    public void shareToMM(String title, String description, String url, int scene) {
        if (!api.isWXAppInstalled()) {
            Toast.makeText(mActivity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        Bitmap thumb = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.ic_launcher);
        msg.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as a per-request transaction tag.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }
}
