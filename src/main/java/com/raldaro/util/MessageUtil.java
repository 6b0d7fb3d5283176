package com.raldaro.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 消息提示
 */
public class MessageUtil {

    /**
     * Toast 提示
     *
     * @param duration Toast.LENGTH_SHORT 或 Toast.LENGTH_LONG
     */
    public static void toastPrint(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
