/*
 * Collects feedback text and a contact phone number and posts them to the server. Tapping submit
 * and pressing the keyboard's send action on the contact field both run submitAdavice. It checks
 * both inputs, shows a progress dialog during the request and closes the screen when the server
 * reports success.
 */
package com.raldaro.teleconference.ui.main.usercenter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.entity.ResultBean;
import com.raldaro.teleconference.net.HttpCallBack;
import com.raldaro.teleconference.net.HttpInvoke;
import com.raldaro.teleconference.net.ParseJson;
import com.raldaro.teleconference.project.RaldaRoApplication;
import com.raldaro.teleconference.ui.parent.ActionBarActivity;
import com.raldaro.teleconference.util.NetUtil;

import net.tsz.afinal.http.AjaxParams;

/**
 * 反馈与建议
 */
public class ReturnAdvice extends ActionBarActivity {

  private TextView submit;
  private EditText input_advice;
  private EditText input_contact_way;
  private String feedback;
  private String contact;
  private short score;
  private String user;
  private String token;
  private ResultBean resultBean;

  @Override
  protected void setContentView() {
    // The base class's called_rgkf view is made invisible, so it still keeps its space in the
    // layout.
    called_rgkf.setVisibility(View.INVISIBLE);
    setContentView(R.layout.return_advice);
  }

  @Override
  protected void init() {
    submit = (TextView) findViewById(R.id.submit);
    submit.setOnClickListener(this);

    input_advice = (EditText) findViewById(R.id.input_advice);
    input_contact_way = (EditText) findViewById(R.id.input_contact_way);
    input_contact_way.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the send action is consumed: the keyboard is hidden first, then the same submit
        // path as the button runs. Other actions return false so default handling applies.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
          InputMethodManager imm =
                  (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
          if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
          }
          submitAdavice();
          handled = true;
        }
        return handled;
      }
    });
  }

  @Override
  protected void setActionTitle() {
    actionbar_title.setText(getResources().getString(R.string.return_and_advice));
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      case R.id.submit:
        submitAdavice();
        break;

      default:
        break;
    }
  }

  /**
   * Reads both fields trimmed, plus the account and token, at submit time, so the values current
   * at that moment are sent.
   */
  private void submitAdavice() {
    feedback = input_advice.getEditableText().toString().trim();
    contact = input_contact_way.getEditableText().toString().trim();
    token = RaldaRoApplication.getInstance().token;
    user = RaldaRoApplication.getInstance().userAcount;
    // The rating is fixed at 5 and sent as text.
    score = 5;

    // Empty feedback is rejected first, then the contact must pass NetUtil.IsHandset; the request
    // is sent only when both checks pass.
    if (feedback.length() == 0) {
      showMessageDialog(this, getString(R.string.input_feedback_content));
    } else if (!NetUtil.IsHandset(contact)) {
      showMessageDialog(this, getString(R.string.input_phone));
    } else {
      showProgressDialog(this);
      AjaxParams ajaxParams = new AjaxParams();
      ajaxParams.put("token", token);
      ajaxParams.put("user", user);
      ajaxParams.put("score", score + "");
      ajaxParams.put("contact", contact);
      ajaxParams.put("feedback", feedback);
      HttpInvoke.getInstance().feedBack(ajaxParams, new HttpCallBack() {
        @Override
        public void httpResult(int status, String json) {
          // The progress dialog is closed on every outcome before the status is checked.
          dismissProgressDialog();
          if (200 == status) {
            resultBean = ParseJson.fromJson(json, ResultBean.class);
            if ("true".equals(resultBean.getSuccess())) {
              toastPrintShort(ReturnAdvice.this, getString(R.string.success));
              finish();
            } else {
              msgError(resultBean);
            }
          } else {
            httpError(status, json);
          }
        }
      });
    }
  }
}
