package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tencent Open (QQ) SDK (not served). QQ is a share service that can't be had
 * here: no QQ is installed, so nothing is shared; a share request is kept in {@link #SHARED} and
 * its listener hears onError on the main thread.
 */
public class Tencent {

    /** The bundles of every share asked for, oldest first. */
    public static final List<Bundle> SHARED = new ArrayList<Bundle>();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        synchronized (SHARED) {
            SHARED.add(params);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError());
            }
        });
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
