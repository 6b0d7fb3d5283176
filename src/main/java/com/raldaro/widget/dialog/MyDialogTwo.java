/*
 * A Dialog subclass with a title, a neutral button and a positive button. The constructor wires a
 * default dismiss action on the neutral button and sizes the window to 80% of the screen width.
 * setTitle, setPositiveButton and setNeutralButton then fill in the text and actions.
 */
package com.raldaro.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.raldaro.android.phone.R;

/**
 * 两个按钮的确认框: 标题文字, 左边 neutral 按钮(默认"取消", 关闭对话框), 右边 positive 按钮.
 * 按钮点击后由调用者决定是否 dismiss.
 */
public class MyDialogTwo extends Dialog {

    private TextView titleView;
    private Button neutralButton;
    private Button positiveButton;

    public MyDialogTwo(Context context) {
        super(context, R.style.dialog_base_style);
        setContentView(R.layout.dialog_my_two);
        titleView = (TextView) findViewById(R.id.dialog_two_title_tv);
        neutralButton = (Button) findViewById(R.id.dialog_two_neutral_btn);
        positiveButton = (Button) findViewById(R.id.dialog_two_positive_btn);
        // Default close action, so the neutral button works even if setNeutralButton is never
        // called.
        neutralButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 宽度为屏幕的80%
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // e.g. a 720px-wide screen gives 576px; the cast drops any fraction.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        getWindow().setAttributes(lp);
    }

    /**
     * This overload takes a String, so it does not override Dialog's setTitle(CharSequence); a
     * value typed as CharSequence goes to the window title instead.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        positiveButton.setText(text);
        // Until this is called, the positive button has no listener.
        positiveButton.setOnClickListener(listener);
    }

    public void setNeutralButton(String text, View.OnClickListener listener) {
        neutralButton.setText(text);
        // Replaces the default dismiss, so the listener passed here must close the dialog itself
        // if the dialog should close.
        neutralButton.setOnClickListener(listener);
    }
}
