/*
 * Forwards warning and info messages to android.util.Log; String.valueOf turns a null message into
 * the text "null".
 */
package cn.ellafen.library.util;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
