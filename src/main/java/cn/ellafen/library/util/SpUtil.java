/*
 * Provides typed read and write helpers over one private SharedPreferences file named "option",
 * fetching it from the given Context on every call. Reads fall back to a fixed default per type
 * when the key is absent, so a stored default cannot be told apart from a missing key. String,
 * float and int writes use apply, which queues the disk write and returns nothing. Boolean and
 * long writes use commit, which writes synchronously and returns whether it succeeded.
 */
package cn.ellafen.library.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {

    private static final String PREFERENCE_NAME = "option";

    /**
     * 默认获取sp的实例
     */
    public static SharedPreferences getDefaultSp(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存string类型的到sp
     */
    public static void writeString(Context context, String key, String string) {
        SharedPreferences sp = getDefaultSp(context);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, string).apply();
    }

    /**
     * 读取字符串
     */
    public static String readString(Context context, String key) {
        return getDefaultSp(context).getString(key, "");
    }

    /**
     * 保存值到sp
     */
    public static void writeFloat(Context context, String key, float f) {
        SharedPreferences sp = getDefaultSp(context);
        SharedPreferences.Editor edit = sp.edit();
        edit.putFloat(key, f).apply();
    }

    /**
     * 读取sp
     */
    public static float readFloat(Context context, String key) {
        return getDefaultSp(context).getFloat(key, 0);
    }

    /**
     * 保存值到sp
     */
    public static void writeInt(Context context, String key, int value) {
        SharedPreferences sp = getDefaultSp(context);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(key, value).apply();
    }

    /**
     * 读取sp
     */
    public static int readInt(Context context, String key) {
        // An absent key reads as -1, while readFloat and readLongSP fall back to 0.
        return getDefaultSp(context).getInt(key, -1);
    }

    /**
     * 是否第一次启动
     */
    public final static String IS_FIRST_START_APP = "first_start";

    /**
     * 读取sp
     */
    public static boolean readBooleanSp(Context context, String key) {
        // An absent key reads as true, so a flag such as IS_FIRST_START_APP that was never saved
        // reports a first start.
        return getDefaultSp(context).getBoolean(key, true);
    }

    /**
     * 保存sp
     */
    public static boolean saveBooleanSP(Context context, String key, boolean value) {
        SharedPreferences sharedPreferences = getDefaultSp(context);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        return edit.putBoolean(key, value).commit();
    }

    /**
     * 保存sp
     */
    public static boolean saveLongSP(Context context, String key, long value) {
        return getDefaultSp(context).edit().putLong(key, value).commit();
    }

    /**
     * 读取sp
     */
    public static long readLongSP(Context context, String key) {
        // An absent key reads as 0; RemainTime subtracts the current time from this, giving a
        // negative span that finishes at once.
        return getDefaultSp(context).getLong(key, 0L);
    }

    /**
     * 计时剩余时间的key
     */
    public final static String REMAIN_TIME = "remain_time";


}
