/*
 * Shows user messages either as an AlertDialog with a fixed title and one confirm button, or as a
 * Toast. The two-argument showMessage only closes the dialog. The three-argument form can also
 * finish the given Activity once the button is pressed, so a screen can report an error and then
 * close itself.
 */
package com.raldaro.teleconference.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * 消息提示: 带"确定"按钮的提示框和Toast
 */
public class MessageUtil {

    /**
     * 弹出提示框
     *
     * @param context 所在的Activity
     * @param text    提示内容
     */
    public static void showMessage(Context context, String text) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(text)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 弹出提示框
     *
     * @param activity     所在的Activity
     * @param text         提示内容
     * @param isNeedFinish 点"确定"后是否关闭该Activity
     */
    public static void showMessage(final Activity activity, String text, final boolean isNeedFinish) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(text)
                .setCancelable(!isNeedFinish)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (isNeedFinish) {
                            activity.finish();
                        }
                    }
                })
                .show();
    }

    /**
     * Toast提示
     *
     * @param duration Toast.LENGTH_SHORT 或 Toast.LENGTH_LONG
     */
    public static void toastPrint(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
