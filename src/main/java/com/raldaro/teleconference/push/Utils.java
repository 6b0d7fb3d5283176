/*
 * Static helper for reading manifest meta-data values.
 */
package com.raldaro.teleconference.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 百度推送辅助方法
 */
public class Utils {

    /**
     * 读取AndroidManifest.xml中application的meta-data值(如百度推送的api_key)
     *
     * @param context 上下文
     * @param metaKey meta-data的name
     * @return 对应的值, 没有时返回null
     */
    public static String getMetaValue(Context context, String metaKey) {
        try {
            // GET_META_DATA is needed; without it ai.metaData is not filled in.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = ai.metaData;
            // Bundle.getString returns null when the value is not a string, e.g. a purely numeric
            // meta-data value stored as an integer.
            return metaData == null ? null : metaData.getString(metaKey);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
