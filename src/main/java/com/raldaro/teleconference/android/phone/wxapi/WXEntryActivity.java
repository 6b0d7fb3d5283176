/*
 * Activity that the WeChat SDK opens to deliver requests and responses. onCreate builds and
 * registers an API handle from a string resource id, then passes the launching intent to
 * handleIntent so the SDK calls back onReq or onResp on this activity. share2weixin builds a
 * web-page message from string resources and the launcher icon, sends it, and sets a static flag
 * other code can read. onResp turns the share outcome into a toast and closes the activity.
 */
package com.raldaro.teleconference.android.phone.wxapi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.raldaro.teleconference.android.phone.R;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    /**
     * Set to true whenever a share attempt starts; nothing here resets it, so once set it stays
     * true for the process.
     */
    public static boolean isShare = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, getString(R.string.share_mm_app_id),
                true);
        api.registerApp(getString(R.string.share_mm_app_id));
        // Must come after the handle is created and registered; it dispatches the intent's payload
        // to onReq or onResp.
        api.handleIntent(getIntent(), this);
    }

    /**
     * flag goes straight into the request scene, choosing where in WeChat the page is posted.
     */
    private void share2weixin(int flag) {
        isShare = true;
        // With no WeChat client installed, only a toast is shown and no request is sent, though
        // isShare is already true.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = getResources().getString(R.string
                    .share_page_url);
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = getResources().getString(R.string
                    .share_weixin_title);
            msg.description = getResources().getString(R.string
                    .share_weixin_title);
            Bitmap thumb = BitmapFactory.decodeResource(getResources(),
                    R.drawable.ic_launcher);
            msg.setThumbImage(thumb);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Uses the current time in milliseconds as the request's transaction tag.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = flag;
            api.sendReq(req);
        }
    }

    @Override
    public void onReq(BaseReq req) {
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                break;
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // Stays empty unless a share-response case sets it; each of those cases shows its own
        // toast, finishes and returns early, so only other response types reach the final toast.
        String result = "";

        switch (resp.getType()) {
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        result = "分享成功";
                        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
                        finish();
                        return;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        result = "分享取消";
                        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
                        finish();
                        return;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        result = "分享失败";
                        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
                        finish();
                        return;
                    default:
                        result = "分享返回";
                        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
                        finish();
                        return;
                }
            default:
                break;
        }
        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
        finish();
    }
}
