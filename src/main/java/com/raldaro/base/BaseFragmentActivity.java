/*
 * Base for FragmentActivity screens without the action bar. onCreate hides the bar and then runs
 * setView, initWidget and startInvoke in that order before closing the soft keyboard. It also
 * hides the keyboard on pause and provides a title setter, a non-cancellable progress dialog,
 * toasts through MessageUtil and the same fragment show and hide helper as BaseActivity.
 */
package com.raldaro.base;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldaro.android.phone.R;
import com.raldaro.util.MessageUtil;

import java.util.List;

public abstract class BaseFragmentActivity extends FragmentActivity
        implements View.OnClickListener {

    private ImageView layoutBack;
    private TextView layoutTitle;
    private ActionBar mActionBar;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.v(getClass().getSimpleName(), "onCreate =============");
        super.onCreate(savedInstanceState);
        mActionBar = getActionBar();
        if (mActionBar != null) {
            mActionBar.hide();
        }
        // setView comes first, so the layout exists by the time initWidget and startInvoke run.
        setView();
        initWidget();
        startInvoke();
        closeSoftBoard();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method is active and some view has focus,
        // since getCurrentFocus can be null.
        if (imm.isActive() && getCurrentFocus()!=null){
            imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
        }
    }

    public void setTitleText(String title) {
        // The call is ignored when the title view is null or the text is empty.
        if (layoutTitle!=null && !TextUtils.isEmpty(title)) {
            layoutTitle.setText(title);
        }
    }
    public void setTitleText(int id) {
        // -1 is treated as no title and skipped.
        if (id!=-1){
            setTitleText(getString(id));
        }
    }
    public void showProgressDialog() {
        showProgressDialog(this.getString(R.string.please_wait));
    }

    public void showProgressDialog(int resId) {
        showProgressDialog(this.getString(resId));
    }

    public void showProgressDialog(String msg) {
        if (this.progressDialog == null){
            this.progressDialog = new ProgressDialog(this);
        }
        this.progressDialog.setTitle(null);
        this.progressDialog.setMessage(msg);
        // Unlike BaseActivity's dialog, this one cannot be cancelled by the user and has no timer,
        // so callers must call dismissProgressDialog.
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Every status gets the same generic network error message here.
     */
    public void httpError(int httpStatus) {
        toastPrintShort(this, getString(R.string.network_error));
    }

    public void apiError(String errorCode, String errorMessage) {
        toastPrintShort(this, errorMessage);
    }

    public void msgError() {
        String reason = "";
        toastPrintShort(this, reason);
    }

    /**
     * Static, so it can be called with any Context; the text is handed to MessageUtil.toastPrint.
     */
    protected static void toastPrintShort(Context context, String text) {
        MessageUtil.toastPrint(context, text, 10);
    }

    protected void toastPrintShort(Context context, int id) {
        toastPrintShort(context, this.getString(id));
    }

    //use stack to manage fragment
    protected void addFragmentStack(List<BaseFragment> fragmentList, int add2LayoutId, int position) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment fragment = fragmentList.get(position);


        // Adds the selected fragment only if it is not already added, then shows it and hides
        // every other one in the same commit. An out-of-range position throws from List.get.
        if (!fragment.isAdded()){
            ft.add(add2LayoutId, fragment);
        }

        for (int i = 0; i < fragmentList.size(); ++i) {
            if (i == position){
                ft.show(fragmentList.get(i));
            }else{
                ft.hide(fragmentList.get(i));
            }
        }
        ft.commit();
    }


    protected void closeSoftBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        boolean isOpen=imm.isActive();
        View view =getCurrentFocus();
        if (isOpen && view!=null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hides the keyboard for the given field's window without checking whether the input method is
     * active.
     */
    protected void closeSoftBoard(EditText vi) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(vi.getWindowToken(), 0);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    public abstract void startInvoke();

    public abstract void setView();

    public abstract void initWidget();
}
