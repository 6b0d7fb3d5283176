package com.baidu.android.pushservice;

import android.content.Context;

/**
 * Stand-in for the Baidu push SDK (a push service, not served): starting push work binds to no
 * push channel, so no message ever arrives.
 */
public class PushManager {

    public static void startWork(Context context, int loginType, String apiKey) {
    }
}
