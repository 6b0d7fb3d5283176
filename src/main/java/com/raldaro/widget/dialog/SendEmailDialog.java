/*
 * Builds, once, a centred dialog with an email field and two buttons. The confirm button trims the
 * text and shows a toast if the text is empty or InputValidatorUtil.isEmail rejects it. Otherwise
 * it hands the trimmed address to ChangeEmailAction. The cancel button only dismisses.
 */
package com.raldaro.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.raldaro.android.phone.R;
import com.raldaro.util.InputValidatorUtil;

/**
 * 设置接收录音的邮箱: 输入正确的邮箱后回调 ChangeEmailAction.changeMail(email).
 * 对话框不自行关闭, 由调用者在发送完成后 dismissDialog.
 */
public class SendEmailDialog {

    private Context context;
    private Dialog dialog;
    private ChangeEmailAction changeEmailAction;

    public SendEmailDialog(Context context) {
        this.context = context;
        initDialog();
    }

    private void initDialog() {
        if (dialog == null) {
            dialog = new Dialog(context, R.style.dialog_base_style);
            // Must come before setContentView, because window features can't be requested once
            // content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_send_email);
            dialog.getWindow().setGravity(Gravity.CENTER);

            // final so the click listener can read the field's text at click time.
            final EditText emailText = (EditText) dialog.findViewById(R.id.send_email_et);
            Button leftBtn = (Button) dialog.findViewById(R.id.send_email_cancel_btn);
            Button rightBtn = (Button) dialog.findViewById(R.id.send_email_ok_btn);
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trimmed, so surrounding spaces neither count as input nor reach the
                    // callback.
                    String email = emailText.getText().toString().trim();
                    // The empty check comes first, so blank input and malformed input get
                    // different messages.
                    if (TextUtils.isEmpty(email)) {
                        Toast.makeText(context, "请输入邮箱!", Toast.LENGTH_SHORT).show();
                    } else if (!InputValidatorUtil.isEmail(email)) {
                        Toast.makeText(context, "请输入正确的邮箱！", Toast.LENGTH_SHORT).show();
                    } else if (changeEmailAction != null) {
                        changeEmailAction.changeMail(email);
                    }
                }
            });

            // 宽度为屏幕的80%
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // e.g. a 1080px-wide screen gives 864px; the cast drops any fraction.
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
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

    public void setChangeEmailAction(ChangeEmailAction changeEmailAction) {
        // Read at click time, so it may be set before or after showDialog.
        this.changeEmailAction = changeEmailAction;
    }

    public interface ChangeEmailAction {
        void changeMail(String email);
    }
}
