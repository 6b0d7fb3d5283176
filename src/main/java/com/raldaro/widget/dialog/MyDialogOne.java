/*
 * A Dialog subclass whose constructor inflates a title and one button and sizes the window to 80%
 * of the screen width; setTitle and setPositiveButton fill them in later. Until setPositiveButton
 * is called, the button has no listener.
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
 * 只有一个按钮的提示框: 标题文字 + 一个按钮. 按钮点击后由调用者决定是否 dismiss.
 */
public class MyDialogOne extends Dialog {

    private TextView titleView;
    private Button positiveButton;

    public MyDialogOne(Context context) {
        super(context, R.style.dialog_base_style);
        setContentView(R.layout.dialog_my_one);
        titleView = (TextView) findViewById(R.id.dialog_one_title_tv);
        positiveButton = (Button) findViewById(R.id.dialog_one_positive_btn);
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
        // Replaces any earlier listener; the listener must dismiss the dialog itself if the dialog
        // should close.
        positiveButton.setOnClickListener(listener);
    }
}
