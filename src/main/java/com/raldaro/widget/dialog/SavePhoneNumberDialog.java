/*
 * Shows a centered, full-width dialog that displays a given phone number and asks for a name to
 * save it under. The left button only closes the dialog. The right button checks that a name was
 * typed, then passes the phone and name to a SavePhoneAction before closing. The context must be
 * an Activity, because the width comes from its WindowManager.
 */
package com.raldaro.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.raldaro.android.phone.R;

public class SavePhoneNumberDialog {

    private Context context;
    private Dialog dialog;
    private String phone;
    /**
     * Set by the caller after construction; while it is null, the right button does nothing, not
     * even the empty-name check.
     */
    private SavePhoneAction savePhoneAction;

    /**
     * 保存手机号码到通讯录
     *
     * @param phone
     */
    public SavePhoneNumberDialog(Context context, String phone) {
        this.context = context;
        this.phone = phone;
        // Because the dialog is built in the constructor, the show, state and listener methods
        // below can use it straight away.
        initDialog();
    }

    public void initDialog() {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_add_contact);
            dialog.getWindow().setGravity(Gravity.CENTER);

            final EditText nameText = (EditText) dialog
                    .findViewById(R.id.contact_phone_et);
            final TextView phonetv = (TextView) dialog.findViewById(R.id.contact_phone_tv);
            // The phone is fixed at construction and only displayed; the user edits just the name
            // field.
            phonetv.setText(phone);
            nameText.setHint("请输入姓名"); // 用来修改提示语
            Button leftBtn = (Button) dialog.findViewById(R.id.btn_prompt_left);
            Button rightBtn = (Button) dialog.findViewById(R.id.btn_prompt_right);
            leftBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            rightBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (savePhoneAction != null) {
                        // An empty name shows a toast and leaves the dialog open, so the user can
                        // try again.
                        if (TextUtils.isEmpty(nameText.getEditableText().toString())) {
                            Toast.makeText(context, "请输入姓名!", Toast.LENGTH_SHORT).show();
                        } else {
                            // The dialog is dismissed only after the callback returns.
                            savePhoneAction.savePhone(phone, nameText.getText().toString());
                            dialog.dismiss();
                        }
                    }
                }
            });

            WindowManager windowManager = ((Activity) context)
                    .getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // Only the width changes; the height is left as the window attributes already hold it.
            lp.width = display.getWidth();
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

    public void setOnDismissListenter(DialogInterface.OnDismissListener onDismissListener) {
        dialog.setOnDismissListener(onDismissListener);
    }

    public void setSavePhoneAction(SavePhoneAction savePhoneAction) {
        this.savePhoneAction = savePhoneAction;
    }

    public interface SavePhoneAction {
        void savePhone(String phone, String name);
    }
}
