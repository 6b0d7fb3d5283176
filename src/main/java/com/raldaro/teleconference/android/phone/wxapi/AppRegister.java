/*
 * Broadcast receiver that, on any broadcast it gets, builds a WeChat API handle without an app id
 * and then registers the app under a fixed id.
 */
package com.raldaro.teleconference.android.phone.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context,null);
        api.registerApp("YOUR_WX_APP_ID");
    }

}
