/*
 * Builds, once, a full-width panel anchored to the bottom of the screen with five entries. All
 * five share one listener that only dismisses the dialog, and a touch outside closes it too.
 * showDialog and dismissDialog check that the dialog exists; isShow reports whether it is showing.
 */
package com.raldaro.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.raldaro.android.phone.R;

/**
 * 底部弹出的分享面板: 朋友圈、微信、新浪微博、QQ 和取消.
 * 分享平台未接入, 点击任一项都只关闭面板.
 */
public class BottomShareDialog {

    private Activity context;
    private Dialog dialog;

    /**
     * The Activity is used as the dialog's context and for reading the screen width.
     */
    public BottomShareDialog(Activity context) {
        this.context = context;
        initDialog();
    }

    private void initDialog() {
        if (dialog == null) {
            dialog = new Dialog(context, R.style.dialog_base_style);
            // Must come before setContentView, because window features can't be requested once
            // content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_bottom_share);

            // Every entry shares this one listener, so giving any entry its own action means
            // giving it a separate listener. The casts below need each id to be a TextView or a
            // subclass in the layout, or construction throws.
            View.OnClickListener dismissListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            };
            ((TextView) dialog.findViewById(R.id.share_dialog_pengyouquan_btn)).setOnClickListener(dismissListener);
            ((TextView) dialog.findViewById(R.id.share_dialog_weixin_btn)).setOnClickListener(dismissListener);
            ((TextView) dialog.findViewById(R.id.share_dialog_sina_btn)).setOnClickListener(dismissListener);
            ((TextView) dialog.findViewById(R.id.share_dialog_qq_btn)).setOnClickListener(dismissListener);
            ((TextView) dialog.findViewById(R.id.share_dialog_cancel_tv)).setOnClickListener(dismissListener);

            // 屏幕底部, 全屏宽
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // Uses the full display width in pixels; setAttributes below applies it.
            lp.width = context.getResources().getDisplayMetrics().widthPixels;
            dialog.getWindow().setAttributes(lp);
            // A touch outside closes the panel just as the entries do.
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShow() {
        return dialog.isShowing();
    }
}
