/*
 * Registration screen that checks a phone number, a six-character verification code and a
 * password, asks the server for the code, and on successful registration returns the phone and
 * password to the calling screen. Code requests are limited in two ways: a 60-second countdown
 * whose deadline is kept in the "remainTime" preferences so it survives reopening the screen, and
 * a daily limit of five successful sends per phone, counted in a local FinalDb table. The terms
 * checkbox cannot be tapped directly and becomes checked only when the terms screen returns
 * RESULT_OK. The token from the verification-code reply is sent along with the registration.
 */
package com.raldaro.teleconference.ui.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.entity.MatchCodeTimes;
import com.raldaro.teleconference.entity.ResultBean;
import com.raldaro.teleconference.net.HttpCallBack;
import com.raldaro.teleconference.net.HttpInvoke;
import com.raldaro.teleconference.net.ParseJson;
import com.raldaro.teleconference.ui.about.PrivacyAndTerms;
import com.raldaro.teleconference.ui.parent.ActionBarActivity;
import com.raldaro.teleconference.util.NetUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.http.AjaxParams;

public class RegActivity extends ActionBarActivity implements View.OnFocusChangeListener {

    private TextView btn_sure;
    private EditText enter_phone;
    private EditText enter_security_code;
    private EditText enter_pwd;
    /**
     * Holds the last parsed server reply; the code request sets it, register reads its token, and
     * the registration reply then replaces it.
     */
    private ResultBean resultBean;
    private TextView get_security_code;
    private TextView reminder;
    private SharedPreferences sp;
    private SharedPreferences.Editor et;
    private Intent intent;
    /**
     * Deadline in epoch milliseconds after which a new code may be requested.
     */
    private long nextTime;
    /**
     * Countdown that drives the code button; it is replaced on each new send and on each refused
     * send.
     */
    private RemainTime remainTime;
    /**
     * Local database holding one MatchCodeTimes row for each successful code send.
     */
    private FinalDb finalDb;
    /**
     * Day-precision pattern shared by the saved sendTime values and the daily-limit query, which
     * compare them as exact strings.
     */
    private SimpleDateFormat format;

    private CheckBox accept_agreement_checkbox;

    private View check_terms;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_reg);
    }

    @Override
    protected void init() {
        enter_phone = (EditText) findViewById(R.id.enter_phone);
        enter_security_code = (EditText) findViewById(R.id.enter_security_code);
        enter_pwd = (EditText) findViewById(R.id.enter_pwd);
        enter_pwd.setTypeface(Typeface.DEFAULT);

        check_terms = findViewById(R.id.check_terms);
        // Clicks go to this class's onClick, which hands each click to the base class first.
        check_terms.setOnClickListener(this);
        accept_agreement_checkbox = (CheckBox) findViewById(R.id.accept_agreement_checkbox);

        get_security_code = (TextView) findViewById(R.id.get_security_code);
        // Direct taps on the checkbox are disabled, so its state changes only through check_terms
        // and the terms screen's result.
        accept_agreement_checkbox.setClickable(false);

        btn_sure = (TextView) findViewById(R.id.btn_sure);
        reminder = (TextView) findViewById(R.id.reminder);
        get_security_code.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        enter_phone.setOnFocusChangeListener(this);
        enter_pwd.setOnFocusChangeListener(this);
        sp = getSharedPreferences("remainTime", MODE_PRIVATE);
        et = sp.edit();
        finalDb = FinalDb.create(RegActivity.this, "matchCodeTimes.db", true);
        format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // The countdown resumes from the stored deadline: reopening the screen 20 s after a send
        // leaves about 40 s. With no stored deadline the length is negative, and CountDownTimer
        // then calls onFinish at start, which leaves the button enabled.
        remainTime = new RemainTime(sp.getLong("nextTime", 0) - System.currentTimeMillis(), 1000);
        remainTime.start();
    }

    @Override
    protected void setActionTitle() {
        actionbar_title.setText(getString(com.raldaro.teleconference.android.phone.R.string.reg_account));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Checks run in order and stop at the first failure: phone number, empty code, code
            // length other than 6, empty password, password length outside 6 to 16, all characters
            // equal, NetUtil.isChunZiMu or NetUtil.isChunShuZi true, and finally the terms
            // checkbox.
            case R.id.btn_sure:

                boolean isAllSame = true;
                char[] tempPass = enter_pwd.getEditableText()
                                           .toString()
                                           .trim()
                                           .toCharArray();

                if (!NetUtil.IsHandset(enter_phone.getEditableText()
                                                  .toString()
                                                  .trim())) {
                    showMessageDialog(RegActivity.this, R.string.enter_correct_phone_number);
                } else if (enter_security_code.getEditableText()
                                              .toString()
                                              .trim()
                                              .length() == 0) {
                    showMessageDialog(RegActivity.this, getString(R.string.enter_security_code));
                } else if (enter_security_code.getEditableText()
                                              .toString()
                                              .trim()
                                              .length() != 6) {
                    showMessageDialog(RegActivity.this, getString(com.raldaro.teleconference.android.phone.R.string.code_10011));
                } else if (tempPass.length == 0) {
                    showMessageDialog(RegActivity.this, getString(R.string.enter_pwd));
                } else if (tempPass.length < 6 || tempPass.length > 16) {
                    showMessageDialog(RegActivity.this, getString(R.string.pw_length));
                } else {

                    // Each character is compared with the first one; "aaaaaa" keeps isAllSame true
                    // and is refused, while "aaaaab" clears it at the last character.
                    for (int i = 0; i < tempPass.length; i++) {
                        if (tempPass[i] != tempPass[0]) {
                            isAllSame = false;
                        }
                    }

                    if (isAllSame) {
                        showMessageDialog(RegActivity.this, getString(R.string.pw_not_same));
                    } else if (NetUtil.isChunZiMu(enter_pwd.getEditableText()
                                                           .toString()
                                                           .trim()) || NetUtil.isChunShuZi(enter_pwd.getEditableText()
                                                                                                    .toString()
                                                                                                    .trim())) {
                        showMessageDialog(RegActivity.this, R.string.reminder_pwd_2);
                    } else if (accept_agreement_checkbox.isChecked()) {
                        // The progress dialog opened here is dismissed in register's callback.
                        showProgressDialog(RegActivity.this, R.string.Register_);
                        register();
                    } else {
                        showMessageDialog(this, R.string.read_and_agree);
                    }
                }
                break;

            case R.id.get_security_code:

                if (TextUtils.isEmpty(enter_phone.getEditableText()
                                                 .toString()
                                                 .trim())) {
                    showMessageDialog(RegActivity.this, R.string.enter_correct_phone_number);
                } else if (!NetUtil.IsHandset(enter_phone.getEditableText()
                                                         .toString()
                                                         .trim())) {
                    showMessageDialog(RegActivity.this, R.string.Illegal_cell_phone_number);
                } else {
                    // Counts rows for this phone whose sendTime equals today's formatted date, so
                    // the limit resets when the date string changes.
                    List<MatchCodeTimes> times = finalDb.findAllByWhere(MatchCodeTimes.class, "phoneNumber = '" + enter_phone.getEditableText()
                                                                                                                              .toString()
                                                                                                                              .trim() + "' and sendTime = '" + format.format(new Date()) + "'");
                    if (times.size() >= 5) {
                        showMessageDialog(RegActivity.this, R.string.verify_code_over_5);
                    } else {
                        // 1000 * 60 gives a 60-second wait; the deadline is stored before the
                        // timer is built, so this countdown and any later reopening read the same
                        // value.
                        nextTime = System.currentTimeMillis() + 1000 * 60;
                        et.putLong("nextTime", nextTime)
                          .apply();
                        remainTime = new RemainTime(sp.getLong("nextTime", 0) - System.currentTimeMillis(), 1000);
                        remainTime.start();
                        // The request goes out after the countdown has started, so the button is
                        // already disabled while the reply is pending.
                        getVerifycode();
                    }
                }
                break;

            case R.id.check_terms:
                // Tapping the terms row when the box is checked only unchecks it; otherwise it
                // opens the terms screen, and a RESULT_OK from there checks the box in
                // onActivityResult.
                if (accept_agreement_checkbox.isChecked()) {
                    accept_agreement_checkbox.setChecked(false);
                } else {
                    intent = new Intent(RegActivity.this, PrivacyAndTerms.class);
                    startActivityForResult(intent, 1);
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus on the phone or password field swaps the hint text; losing focus leaves
        // the last hint in place.
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.enter_phone:
                    reminder.setText(R.string.reminder_phone);
                    break;
                case R.id.enter_pwd:
                    reminder.setText(R.string.reminder_pwd);
                default:
                    break;
            }
        }
    }

    /**
     * Counts down in one-second ticks, keeping the code button disabled and showing the remaining
     * whole seconds until it finishes.
     */
    class RemainTime extends CountDownTimer {
        public RemainTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            get_security_code.setClickable(false);
            // Integer division drops the fraction, so 45800 ms left shows 45.
            get_security_code.setText(getString(R.string.wait) + millisUntilFinished / 1000 + getString(R.string.second));
        }

        @Override
        public void onFinish() {
            // Re-enables the code button and restores its original label once the wait is over.
            get_security_code.setClickable(true);
            get_security_code.setText(getResources().getString(R.string.get_security_code));
            et.putLong("time", 0)
              .apply();
        }
    }

    // 向服务器发送请求获取验证码
    private void getVerifycode() {
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("user", enter_phone.getEditableText()
                                           .toString()
                                           .trim());
        HttpInvoke.getInstance()
                  .getVerifyCode(ajaxParams, new HttpCallBack() {
                      @Override
                      public void httpResult(int httpStatusCode, String content) {
                          // Only a 200 reply whose success field is "true" records a send toward
                          // the daily limit; refused or failed requests do not count.
                          if (httpStatusCode == 200) {
                              resultBean = ParseJson.fromJson(content, ResultBean.class);
                              if ("true".equals(resultBean.getSuccess())) {

                                  MatchCodeTimes times = new MatchCodeTimes();
                                  times.setPhoneNumber(enter_phone.getEditableText()
                                                                  .toString()
                                                                  .trim());
                                  // The saved date uses the same format as the daily-limit query,
                                  // so this row is counted for the rest of the day.
                                  times.setSendTime(format.format(new Date()));
                                  finalDb.save(times);
                              } else {
                                  msgError(resultBean);
                                  // On a refused request the countdown is replaced by a one-second
                                  // timer and the stored deadline is cleared, so the button works
                                  // again after about a second and reopening the screen does not
                                  // resume the old wait.
                                  remainTime.cancel();
                                  et.putLong("nextTime", 0)
                                    .apply();
                                  remainTime = new RemainTime(1000, 1000);
                                  remainTime.start();
                              }
                          } else {
                              httpError(httpStatusCode, content);
                          }
                      }
                  });
    }


    //注册并判断是否成功
    private void register() {
        // Sends the trimmed phone, password and code, plus the token from the last parsed reply,
        // or an empty token when no reply has been parsed yet.
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("user", enter_phone.getEditableText()
                                           .toString()
                                           .trim());
        ajaxParams.put("password", enter_pwd.getEditableText()
                                            .toString()
                                            .trim());
        ajaxParams.put("verify_code", enter_security_code.getEditableText()
                                                         .toString()
                                                         .trim());
        ajaxParams.put("token", (resultBean == null)
                                ? ""
                                : "" + resultBean.getToken());

        HttpInvoke.getInstance()
                  .registerUser(ajaxParams, new HttpCallBack() {
                      @Override
                      public void httpResult(int httpStatusCode, String content) {
                          // Closes the dialog opened in onClick before any result is handled.
                          dismissProgressDialog();
                          if (httpStatusCode == 200) {
                              /**
                               * 注册成功则把“用户账号”和“密码”返回给登录页面
                               */
                              resultBean = ParseJson.fromJson(content, ResultBean.class);
                              if ("true".equals(resultBean.getSuccess())) {
                                  // "user" and "password" are the extra keys LoginActivity reads
                                  // when request code 1 returns RESULT_OK.
                                  Intent data = new Intent();
                                  data.putExtra("user", enter_phone.getEditableText()
                                                                   .toString()
                                                                   .trim());
                                  data.putExtra("password", enter_pwd.getEditableText()
                                                                     .toString()
                                                                     .trim());
                                  setResult(RESULT_OK, data);
                                  finish();
                              } else {
                                  msgError(resultBean);
                              }

                          } else {
                              httpError(httpStatusCode, content);
                          }
                      }
                  });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK return checks the box; the terms screen is the only one started for a
        // result here.
        if (resultCode == RESULT_OK) {
            accept_agreement_checkbox.setChecked(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from updating this screen's views after it is destroyed; the
        // deadline stays in preferences for the next time the screen opens.
        if (remainTime != null) {
            remainTime.cancel();
        }
        super.onDestroy();
    }
}
