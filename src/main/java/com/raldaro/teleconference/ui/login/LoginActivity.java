/*
 * Phone-and-password sign-in screen that checks the input locally, posts it to the server through
 * HttpInvoke, and on success stores the account and token before opening MainActivity. Clicks on
 * the clear icons, the login button and the two links all go to onClick, and the keyboard's Go
 * action on the password field runs the same login check. Two text watchers and onFocusChange
 * together keep each clear icon visible only while its field has focus and holds text.
 * Registration runs as a child screen under request code 1, and the phone and password it returns
 * are copied back into the fields.
 */
package com.raldaro.teleconference.ui.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.entity.UserInfo;
import com.raldaro.teleconference.net.HttpCallBack;
import com.raldaro.teleconference.net.HttpInvoke;
import com.raldaro.teleconference.net.ParseJson;
import com.raldaro.teleconference.project.RaldaRoApplication;
import com.raldaro.teleconference.ui.main.MainActivity;
import com.raldaro.teleconference.ui.parent.ActionBarActivity;
import com.raldaro.teleconference.util.NetUtil;
import com.raldaro.teleconference.util.SpUtil;

import net.tsz.afinal.http.AjaxParams;

public class LoginActivity extends ActionBarActivity implements View.OnClickListener, View.OnFocusChangeListener {

    private EditText input_phone;
    private EditText input_pwd;
    /**
     * user and password hold the trimmed field values of the latest login attempt and are
     * overwritten each time login runs.
     */
    private String user;
    private String password;
    private ImageView clear_input_phone;
    private ImageView clear_input_pwd;
    private TextView btn_login;
    private TextView reg_account;
    private TextView forgot_pwd;
    /**
     * Reused for every screen this activity starts.
     */
    private Intent intent;
    /**
     * The "login_config" preferences are read in init to prefill the fields and written after a
     * successful login; the editor is kept as a field so the login callback can write through it.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor et;
    /**
     * Holds the most recently parsed login response.
     */
    private UserInfo userInfo;

    /**
     * Shows the phone field's clear icon only while the field has text and focus; clearing through
     * the icon fires this with empty text, which hides the icon again.
     */
    TextWatcher textWatcher1 = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() > 0 && input_phone.hasFocus()) {
                clear_input_phone.setVisibility(TextView.VISIBLE);
            } else {
                clear_input_phone.setVisibility(TextView.INVISIBLE);
            }
        }
    };

    /**
     * Applies the same rule as textWatcher1 to the password field and its clear icon.
     */
    TextWatcher textWatcher2 = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() > 0 && input_pwd.hasFocus()) {
                clear_input_pwd.setVisibility(TextView.VISIBLE);
            } else {
                clear_input_pwd.setVisibility(TextView.INVISIBLE);
            }
        }
    };

    @Override
    protected void setContentView() {
        // init looks up its views in this layout, so the layout must be set before those lookups.
        setContentView(R.layout.activity_login);
    }

    @Override
    public void onClick(View v) {
        // One handler serves all five clickable views registered in init; any other id falls to
        // default and does nothing.
        switch (v.getId()) {

            case R.id.clear_input_phone:
                input_phone.setText("");
                break;

            case R.id.clear_input_pwd:
                input_pwd.setText("");
                break;

            case R.id.btn_login:
                login();
                break;

            case R.id.reg_account:
                intent = new Intent(LoginActivity.this, RegActivity.class);
                // Request code 1 is the value onActivityResult checks before taking the registered
                // phone and password back.
                startActivityForResult(intent, 1);
                break;

            case R.id.forgot_pwd:
                intent = new Intent(LoginActivity.this, ForgotPwdActivity_1.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure: empty phone, phone rejected by
     * NetUtil.IsHandset, then a password length outside 6 to 16 after trimming. For example "
     * abc12  " trims to 5 characters and shows the pw_length dialog, while "abc123" passes and is
     * sent.
     */
    private void login() {
        user = input_phone.getEditableText().toString().trim();
        password = input_pwd.getEditableText().toString().trim();
        if (TextUtils.isEmpty(user)) {
            showMessageDialog(LoginActivity.this, com.raldaro.teleconference.android.phone.R.string.enter_correct_phone_number);
        } else if (!NetUtil.IsHandset(user)) {
            showMessageDialog(LoginActivity.this, com.raldaro.teleconference.android.phone.R.string.Illegal_cell_phone_number);
        } else {
            if (password.length() < 6 || password.length() > 16) {
                showMessageDialog(LoginActivity.this, getString(com.raldaro.teleconference.android.phone.R.string.pw_length));
            } else {
                HttpClientLogin(user, password);
            }
        }
    }

    @Override
    protected void init() {
        sp = getSharedPreferences("login_config", MODE_PRIVATE);
        et = sp.edit();
        input_phone = (EditText) findViewById(R.id.input_phone);
        input_pwd = (EditText) findViewById(R.id.input_pwd);
        input_phone.setTypeface(Typeface.DEFAULT);
        input_pwd.setTypeface(Typeface.DEFAULT);
        clear_input_phone = (ImageView) findViewById(R.id.clear_input_phone);
        clear_input_pwd = (ImageView) findViewById(R.id.clear_input_pwd);
        btn_login = (TextView) findViewById(R.id.btn_login);
        reg_account = (TextView) findViewById(R.id.reg_account);
        forgot_pwd = (TextView) findViewById(R.id.forgot_pwd);
        clear_input_phone.setOnClickListener(this);
        clear_input_pwd.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        reg_account.setOnClickListener(this);
        forgot_pwd.setOnClickListener(this);
        // The watchers are attached before the saved values are written into the fields, so they
        // also run for the prefilled text.
        input_phone.addTextChangedListener(textWatcher1);
        input_phone.setOnFocusChangeListener(this);
        input_pwd.addTextChangedListener(textWatcher2);
        input_pwd.setOnFocusChangeListener(this);
        // Prefills the fields from the saved "user" and "password" entries, falling back to empty
        // text when an entry is absent.
        input_phone.setText(sp.getString("user", ""));
        input_pwd.setText(sp.getString("password", ""));
        input_pwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the Go action is consumed: the keyboard is hidden first and then the same
                // validation as the button runs; any other action returns false and keeps its
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                                                                   .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    login();
                    handled = true;
                }
                return handled;
            }
        });
    }

    @Override
    protected void setActionTitle() {
        super.getActionBar()
             .hide();
    }

    /**
     * 向服务器发送登录请求
     */
    private void HttpClientLogin(String user, String password) {
        // The progress dialog stays up until the callback below dismisses it, which it does before
        // checking the result on every path.
        showProgressDialog(LoginActivity.this, getString(com.raldaro.teleconference.android.phone.R.string.logging));
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("user", user);
        ajaxParams.put("password", password);
        HttpInvoke.getInstance()
                  .login(ajaxParams, new HttpCallBack() {
                      @Override
                      public void httpResult(int httpStatusCode, String content) {
                          dismissProgressDialog();
                          // Only status 200 is parsed; any other status goes to httpError together
                          // with the raw body.
                          if (httpStatusCode == 200) {
                              /**
                               * 登录成功跳转到主页面，并把"用户账号"、"token"保存到本地
                               */

                              userInfo = ParseJson.fromJson(content, UserInfo.class);
                              // Success means the response's success field is exactly the string
                              // "true"; any other value, including null, goes to msgError.
                              if ("true".equals(userInfo.getSuccess())) {
                                  intent = new Intent(LoginActivity.this, MainActivity.class);
                                  startActivity(intent);
                                  // The account and token are saved in three places: the
                                  // login_config preferences, fields on the RaldaRoApplication
                                  // instance, and the SpUtil entries user_token and user_account.
                                  et.putString("user", input_phone.getEditableText()
                                                                  .toString()
                                                                  .trim());
                                  et.putString("token", userInfo.getToken());
                                  et.commit();
                                  RaldaRoApplication.getInstance().token = userInfo.getToken();
                                  RaldaRoApplication.getInstance().userAcount = userInfo.getUser_name();
                                  SpUtil.writeSPByKey(LoginActivity.this, "user_token", userInfo.getToken());//token保存到本地
                                  SpUtil.writeSPByKey(LoginActivity.this, "user_account", input_phone.getEditableText()
                                                                                                     .toString()
                                                                                                     .trim());//用户名保存到本地
                                  // Finishing removes the login screen, so pressing back from
                                  // MainActivity does not return here.
                                  finish();
                              } else {
                                  msgError(userInfo);
                              }

                          } else {
                              httpError(httpStatusCode, content);
                          }
                      }
                  });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the registration screen started with code 1 fills the
        // fields; that screen sets the "user" and "password" extras when registration succeeds.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            input_phone.setText(data.getStringExtra("user"));
            input_pwd.setText(data.getStringExtra("password"));
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Mirrors the watchers when focus moves, but tests the trimmed text, so a field holding
        // only spaces shows no clear icon when it gains focus.
        switch (v.getId()) {
            case R.id.input_phone:
                if (hasFocus && input_phone.getEditableText()
                                           .toString()
                                           .trim()
                                           .length() > 0) {
                    clear_input_phone.setVisibility(View.VISIBLE);
                } else {
                    clear_input_phone.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.input_pwd:
                if (hasFocus && input_pwd.getEditableText()
                                         .toString()
                                         .trim()
                                         .length() > 0) {
                    clear_input_pwd.setVisibility(View.VISIBLE);
                } else {
                    clear_input_pwd.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Time of the last back press that showed the exit toast; with 0 the first press is always
     * more than 2000 ms later, so it always shows the toast.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two back presses within 2000 ms close the app: a press at 10000 ms stores that time,
            // a second press at 11500 ms finishes and ends the process, while one at 12500 ms
            // shows the toast again and restarts the window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                toastPrintShort(LoginActivity.this, getString(R.string.press_back_again_to_exit));
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            // Returning true consumes the back press so the default back handling does not also
            // run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
