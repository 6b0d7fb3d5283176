/*
 * Shows a modal message alert as soon as it is constructed, with a single confirm button wired to
 * the given listener.
 */
package com.raldaro.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ShowInfoDialog {

    private Context context;
    private String info;
    AlertDialog.Builder dialog;
    private AlertDialog shownDialog;

    public ShowInfoDialog(Context context, String info,
                          DialogInterface.OnClickListener onClickListener) {
        this.context = context;
        this.info = info;
        initDialog(onClickListener);
    }

    private void initDialog(DialogInterface.OnClickListener onClickListener) {
        dialog = new AlertDialog.Builder(context);
        dialog.setMessage(info).setPositiveButton("确定", onClickListener);
        // The dialog is not cancelable, so the back key does not close it; it goes away through
        // its button or dismisDialog.
        dialog.setCancelable(false);
        shownDialog = dialog.show();
    }

    public void dismisDialog() {
        if (shownDialog != null) {
            shownDialog.dismiss();
        }
    }
}
