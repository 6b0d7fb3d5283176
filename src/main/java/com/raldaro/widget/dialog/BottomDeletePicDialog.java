/*
 * Builds, once, a full-width untitled dialog anchored to the bottom of the screen, with delete and
 * cancel entries. Delete dismisses the dialog and then calls the ActionDeleteListener if one is
 * set; cancel only dismisses. The listener is read at click time, so setDeleteListener may be
 * called before or after showDialog.
 */
package com.raldaro.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.raldaro.android.phone.R;

/**
 * 底部弹出的删除图片确认: "删除" 回调 ActionDeleteListener.deletePic() 并关闭, "取消" 关闭.
 */
public class BottomDeletePicDialog {

    private Context context;
    private Dialog dialog;
    private ActionDeleteListener deleteListener;

    public BottomDeletePicDialog(Context context) {
        this.context = context;
        initDialog();
    }

    private void initDialog() {
        if (dialog == null) {
            dialog = new Dialog(context, R.style.dialog_base_style);
            // Must come before setContentView, because window features can't be requested once
            // content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_bottom_delete_pic);

            TextView deleteTv = (TextView) dialog.findViewById(R.id.delete_pic_dialog_delete_tv);
            TextView cancelTv = (TextView) dialog.findViewById(R.id.delete_pic_dialog_cancel_tv);
            deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the callback, so the listener runs with the dialog already
                    // closed.
                    dialog.dismiss();
                    // With no listener set, the delete tap only closes the dialog.
                    if (deleteListener != null) {
                        deleteListener.deletePic();
                    }
                }
            });
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // 屏幕底部, 全屏宽
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // Uses the full display width in pixels, e.g. 1080px on a 1080px-wide screen;
            // setAttributes below applies it.
            lp.width = context.getResources().getDisplayMetrics().widthPixels;
            dialog.getWindow().setAttributes(lp);
            // A touch outside cancels the dialog like the cancel entry and never calls the
            // listener.
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * May be replaced or set to null at any time; only the value at click time is used.
     */
    public void setDeleteListener(ActionDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface ActionDeleteListener {
        void deletePic();
    }
}
