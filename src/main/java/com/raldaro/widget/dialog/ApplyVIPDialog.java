/*
 * Builds a centred, untitled dialog once, in the constructor, sized to 80% of the screen width. It
 * has two buttons: one dismisses the dialog; the other dismisses it and starts OpenMemberActivity
 * from the held activity. showDialog and dismissDialog do nothing if the dialog is missing; isShow
 * reads the dialog's showing state.
 */
package com.raldaro.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.raldaro.android.phone.R;
import com.raldaro.android.ui.personalcenter.OpenMemberActivity;

/**
 * 申请成为会员的提示框: "成为会员" 打开开通会员页面, "取消" 关闭.
 */
public class ApplyVIPDialog {

    private Activity context;
    private Dialog dialog;

    /**
     * An Activity context lets startActivity open the new page in the current task without extra
     * intent flags.
     */
    public ApplyVIPDialog(Activity context) {
        this.context = context;
        initDialog();
    }

    private void initDialog() {
        // Only the constructor calls this, and the guard prevents a rebuild, so each instance
        // builds one dialog.
        if (dialog == null) {
            dialog = new Dialog(context, R.style.dialog_base_style);
            // Must come before setContentView, because window features can't be requested once
            // content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_apply_vip);
            dialog.getWindow().setGravity(Gravity.CENTER);

            Button cancelBtn = (Button) dialog.findViewById(R.id.apply_vip_cancel_btn);
            Button applyBtn = (Button) dialog.findViewById(R.id.apply_vip_ok_btn);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            applyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first means the dialog is already gone when the user comes back
                    // from the opened page.
                    dialog.dismiss();
                    Intent intent = new Intent(context, OpenMemberActivity.class);
                    context.startActivity(intent);
                }
            });

            // 宽度为屏幕的80%
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // e.g. a 1080px-wide screen gives 864px; the cast drops any fraction.
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
            // The width takes effect only after the attributes are written back.
            dialog.getWindow().setAttributes(lp);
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
