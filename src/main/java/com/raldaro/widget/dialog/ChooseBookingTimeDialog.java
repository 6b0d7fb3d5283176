/*
 * Wraps a bottom-anchored Dialog holding a number picker of minute offsets, used to choose when a
 * meeting starts. The constructor fills ten labels and then builds the dialog once. Picker changes
 * and the finish button are forwarded to a ViewChangeAction set by the caller, while cancel just
 * closes the dialog. The context must be an Activity, since the window size is read from its
 * WindowManager.
 */
package com.raldaro.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.raldaro.android.phone.R;
import com.raldaro.widget.CustomNumberPicker;

public class ChooseBookingTimeDialog {

    private Context context;
    private Dialog dialog;
    private String title;
    private String[] itemArray;
    /**
     * Receives picker index changes and the finish click; while it is null, neither is reported
     * and the finish button does nothing.
     */
    private ViewChangeAction changeAction;

    public ChooseBookingTimeDialog(Context context, String title) {
        this.context = context;
        this.title = title;
        // The labels must exist before initDialog, which hands them to the picker as its displayed
        // values.
        setBookingTimeArray(10);
        initDialog();
    }

    /**
     * 构建数组内容  则int 数量加一
     */
    private void setBookingTimeArray(int count) {
        itemArray = new String[count];
        for (int i = 0; i < count; i++) {
            // Index i shows i+1 minutes, so index 0 reads 1 followed by the minute string and
            // index 9 reads 10.
            itemArray[i] = (i + 1) + context.getString(R.string.str_minute);
        }
    }

    public void initDialog() {
        // The guard keeps repeated calls from building a second dialog.
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(context).inflate(
                    R.layout.dialog_booking_time, null);
            CustomNumberPicker items = (CustomNumberPicker) view.findViewById(R.id.select_item_dialog_content_np);
            final TextView dialogTitleTextView = (TextView) view.findViewById(R.id.select_item_dialog_title_tv);
            TextView dialogFinish = (TextView) view.findViewById(R.id.select_item_dialog_close_tv);
            TextView dialogCancle = (TextView) view.findViewById(R.id.select_item_dialog_cancle_tv);

            dialogFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before finishChoose runs, and only when an action is set.
                    if (changeAction != null) {
                        dialog.dismiss();
                        changeAction.finishChoose();
                    }
                }
            });

            dialogCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialogTitleTextView.setText(title);
            items.setDisplayedValues(itemArray);
            // The max value is the last index, so with ten labels the picker spans 0 to 9.
            items.setMaxValue(itemArray.length - 1);
            items.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

                @Override
                public void onValueChange(NumberPicker picker, int oldVal,
                                          int newVal) {
                    if (changeAction != null) {
                        changeAction.changeTime(newVal);
                        // The title shows the picked index plus one to match the label; index 4
                        // shows 5 minutes.
                        dialogTitleTextView.setText("会议" + (newVal + 1) + "分钟后发起");
                    }
                }
            });
            dialog.setContentView(view);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            WindowManager windowManager = ((Activity) context)
                    .getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = display.getWidth();
            // The dialog takes the full display width and 30 percent of its height; on a 2000 px
            // tall screen that is 600 px.
            lp.height = (int) (display.getHeight() * 0.3);
            dialog.getWindow().setAttributes(lp);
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

    /**
     * Relies on the constructor having already created the dialog.
     */
    public boolean isShow() {
        return dialog.isShowing();
    }

    public void setOnDismissListenter(DialogInterface.OnDismissListener onDismissListener) {
        dialog.setOnDismissListener(onDismissListener);
    }

    public void setViewChangeAction(ViewChangeAction viewChangeAction) {
        this.changeAction = viewChangeAction;
    }

    public void setItemArray(String[] itemArray) {
        this.itemArray = itemArray;
    }

    public interface ViewChangeAction {
        void changeTime(int index);

        void finishChoose();
    }

}
