/*
 * First step of password recovery: the user enters a phone number, asks for an SMS code and types
 * the 6-digit code; after a server check, user, token and code are passed to ForgotPwdActivity_2.
 * A 60-second resend cooldown is stored in the "remainTime" preferences as an absolute time,
 * nextTime, so reopening the screen resumes the countdown. A local FinalDb table records each
 * successful send with the phone number and date, and five records for one day block further
 * requests. The user and verify_code fields are refreshed on every click and then read by both
 * request methods.
 */
package com.raldaro.teleconference.ui.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.entity.MatchCodeTimes;
import com.raldaro.teleconference.entity.ResultBean;
import com.raldaro.teleconference.net.HttpCallBack;
import com.raldaro.teleconference.net.HttpInvoke;
import com.raldaro.teleconference.net.ParseJson;
import com.raldaro.teleconference.ui.parent.ActionBarActivity;
import com.raldaro.teleconference.util.NetUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.http.AjaxParams;

/**
 * @描述:找回密码页面1
 *
 */
public class ForgotPwdActivity_1 extends ActionBarActivity {
	private EditText enter_phone;
	private EditText enter_security_code;
	private TextView get_security_code;
	private TextView btn_next;
	//数据表 当天验证码超过5次不发送
	private FinalDb finalDb;
	/**
	 * Day-only format; the dates it produces are the sendTime keys, so the daily count starts
	 * again each calendar day.
	 */
	private SimpleDateFormat format;
	//保存下次可点击时间
	private SharedPreferences spLogin_config;
	/**
	 * Holds nextTime, the epoch millis when the code button may be used again.
	 */
	private SharedPreferences sp;
	private SharedPreferences.Editor et;

	//各种id值
	private String user;
	private String verify_code;
	private String token;
	private Intent intent;

	private ResultBean resultBean;
	//计时器
	private RemainTime remainTime;
	/**
	 * Absolute time, not a duration, so the remaining cooldown can be rebuilt after a restart.
	 */
	private long nextTime ;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_forgot_pwd_1);
	}
	@Override
	protected void init() {
		spLogin_config = getSharedPreferences("login_config", Context.MODE_PRIVATE);
		// Empty string when no token is stored; it is sent with both requests.
		token = spLogin_config.getString("token", "");
		enter_phone = (EditText) findViewById(R.id.enter_phone);
		enter_security_code = (EditText) findViewById(R.id.enter_security_code);
		get_security_code = (TextView) findViewById(R.id.get_security_code);
		btn_next = (TextView) findViewById(R.id.btn_next);
		get_security_code.setOnClickListener(this);
		btn_next.setOnClickListener(this);

		//各种实例化
		sp = getSharedPreferences("remainTime", Context.MODE_PRIVATE);
		et = sp.edit();
		finalDb = FinalDb.create(this, "matchCodeTimes.db", true);
		format = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);

		//恢复上次的倒计时
		remainTime = new RemainTime(sp.getLong("nextTime", 0) - System.currentTimeMillis(), 1000);
		remainTime.start();
	}

	@Override
	protected void onDestroy() {
		if (remainTime != null) {
			// Stops the ticks so the timer does not update views of a destroyed activity.
			remainTime.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void setActionTitle() {
		actionbar_title.setText(getString(R.string.forgot_pwd));
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Both inputs are read before the switch, so each branch sees the current text.
		user = enter_phone.getEditableText().toString().trim();
		verify_code = enter_security_code.getEditableText().toString().trim();
		switch (v.getId()) {
			//获取验证码
			case R.id.get_security_code:
				if(TextUtils.isEmpty(user)){
					showMessageDialog(this, R.string.enter_correct_phone_number);
				}else if(!NetUtil.IsHandset(user)){
					showMessageDialog(this, R.string.Illegal_cell_phone_number);
				}else{
					// Counts this phone's records for today's date; five or more block a new send.
					List<MatchCodeTimes> allByWhere = finalDb.findAllByWhere(MatchCodeTimes.class, "phoneNumber = '"+enter_phone.getEditableText().toString().trim()+"' and sendTime = '"+format.format(new Date())+"'");
					if (allByWhere.size()>=5) {
						showMessageDialog(this, R.string.verify_code_over_5);
					}else {
						// With now = T, nextTime = T + 60000 is saved first, so the timer starts
						// at 60000 ms and a reopened screen resumes from the saved value.
						nextTime = System.currentTimeMillis() + 60000;
						et.putLong("nextTime", nextTime).commit();
						remainTime = new RemainTime(sp.getLong("nextTime", 0) - System.currentTimeMillis(), 1000);
						remainTime.start();
						// The request goes out after the countdown has already disabled the
						// button.
						getVerifycode();
					}
				}
				break;
			//下一步
			case R.id.btn_next:
				if(!NetUtil.IsHandset(user)){
					showMessageDialog(this, R.string.Illegal_cell_phone_number);
				}else if(verify_code.length()==0){
					showMessageDialog(this, getString(R.string.enter_security_code));
				}else if(verify_code.length()!=6){
					showMessageDialog(this, R.string.code_10011);
				}else{
					verifyCodeMatch();
				}
				break;
		}
	}

	/**获取验证码请求*/
	private void getVerifycode(){
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("user", user);
		ajaxParams.put("token", token);
		HttpInvoke.getInstance().lostPassVerifyCode(ajaxParams, new HttpCallBack() {
			@Override
			public void httpResult(int statusCode, String result) {
				if(statusCode == 200){
					resultBean = ParseJson.fromJson(result,ResultBean.class);
					// Success is compared against the string "true", not a boolean.
					if(!"true".equals(resultBean.getSuccess())){
						msgError(resultBean);
						// On rejection the stored time is cleared and a 1-second timer replaces
						// the countdown; its onFinish re-enables the button, so the user can
						// retry.
						remainTime.cancel();
						et.putLong("nextTime", 0).apply();
						remainTime = new RemainTime(1000,1000);
						remainTime.start();
					}else{
						// Only accepted sends are recorded, so rejected requests do not count
						// toward the daily limit of five.
						MatchCodeTimes times = new MatchCodeTimes();
						times.setPhoneNumber(enter_phone.getEditableText().toString().trim());
						times.setSendTime(format.format(new Date()));
						finalDb.save(times);
					}
				}else{
					// On a non-200 status the cooldown keeps running and nothing is recorded.
					httpError(statusCode, result);
				}
			}
		});
	}
	/**检验验证码输入是否正确*/
	private void verifyCodeMatch(){
		// Disabled until the callback, which re-enables it for any status, so repeated taps cannot
		// send duplicate checks.
		btn_next.setClickable(false);
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("token", token);
		ajaxParams.put("user", user);
		ajaxParams.put("verify_code",verify_code);
		HttpInvoke.getInstance().lostPassVerifyCodeCheck(ajaxParams, new HttpCallBack() {
			@Override
			public void httpResult(int statusCode, String result) {
				btn_next.setClickable(true);
				if(statusCode == 200){
					resultBean = ParseJson.fromJson(result,ResultBean.class);
					if(!"true".equals(resultBean.getSuccess())){
						msgError(resultBean);
					}else{
						// The verified user, token and code go to step 2; finish() keeps Back from
						// returning to this screen.
						intent = new Intent(ForgotPwdActivity_1.this, ForgotPwdActivity_2.class);
						intent.putExtra("user", user);
						intent.putExtra("token", token);
						intent.putExtra("verify_code", verify_code);
						startActivity(intent);
						finish();
					}
				}else{
					httpError(statusCode, result);
				}
			}
		});
	}

	//验证码计时器
	class RemainTime extends CountDownTimer{
		public RemainTime(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onTick(long millisUntilFinished) {
			get_security_code.setClickable(false);
			// Seconds come from integer division, so 59999 ms shows as 59.
			get_security_code.setText(getString(R.string.wait)+millisUntilFinished / 1000+getString(R.string.second));
		}
		@Override
		public void onFinish() {
			// Runs when the countdown ends, or at once when it was started with a non-positive
			// time.
			get_security_code.setClickable(true);
			get_security_code.setText(getResources().getString(R.string.get_security_code));
			et.putLong("time", 0).commit();
		}
	}
}
