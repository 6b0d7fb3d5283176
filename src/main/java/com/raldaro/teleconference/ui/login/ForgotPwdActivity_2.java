/*
 * Second step of password recovery: it reads user, token and verify_code from
 * ForgotPwdActivity_1's extras, checks the new password locally, and sends all four values to the
 * server's lostPass request. The server's answer is shown as a success dialog, a parsed error
 * message, or an HTTP error.
 */
package com.raldaro.teleconference.ui.login;

import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.entity.ResultBean;
import com.raldaro.teleconference.net.HttpCallBack;
import com.raldaro.teleconference.net.HttpInvoke;
import com.raldaro.teleconference.net.ParseJson;
import com.raldaro.teleconference.ui.parent.ActionBarActivity;
import com.raldaro.teleconference.util.NetUtil;

import net.tsz.afinal.http.AjaxParams;

/**
 * @描述:找回密码界面2
 *
 */
public class ForgotPwdActivity_2 extends ActionBarActivity {
	private EditText enter_new_pwd;
	private EditText enter_new_pwd_again;
	private TextView btn_sure;

	//验证后账号后获取用户传递过来的值
	private String user;
	private String verify_code;
	private String token;

	private ResultBean resultBean;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_forgot_pwd_2);
	}

	@Override
	protected void init() {
		// These extras are filled by ForgotPwdActivity_1 after the server accepts the code.
		user = this.getIntent().getStringExtra("user");
		token = this.getIntent().getStringExtra("token");
		verify_code = this.getIntent().getStringExtra("verify_code");
		enter_new_pwd = (EditText) findViewById(R.id.enter_new_pwd);
		// Sets the default typeface on both password fields.
		enter_new_pwd.setTypeface(Typeface.DEFAULT);
		enter_new_pwd_again = (EditText) findViewById(R.id.enter_new_pwd_again);
		enter_new_pwd_again.setTypeface(Typeface.DEFAULT);
		btn_sure = (TextView) findViewById(R.id.btn_sure);
		btn_sure.setOnClickListener(this);
	}

	@Override
	protected void setActionTitle() {
		actionbar_title.setText(getString(R.string.forgot_pwd));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_sure:
				changePassword();
				break;
            default:
            	break;
		}
	}
	/**修改密码*/
	private void changePassword(){
		String newPwd = enter_new_pwd.getEditableText().toString().trim();
		String newPwdAgain = enter_new_pwd_again.getEditableText().toString().trim();
		boolean isAllSame=true;
		char[] tempPass=newPwd.toCharArray();
		// Length is measured after trimming, so "  abc12 " counts as 5 and is rejected; only 6 to
		// 16 characters pass.
		if(newPwd.length()<6||newPwd.length()>16){
			showMessageDialog(this,getString(R.string.pw_length));
		}else {
			// The length check has already passed, so tempPass is non-empty and index 0 exists;
			// "aaaaaa" leaves isAllSame true and is rejected.
			for(int i=0;i<tempPass.length;i++){
				if(tempPass[i]!=tempPass[0]){
					isAllSame=false;
				}
			}
			if(isAllSame){
				showMessageDialog(this,getString(R.string.reminder_pwd_2));
			}else {
				// Compares the two trimmed entries; any mismatch stops here before the
				// character-class check.
				if(!newPwd.equals(newPwdAgain)){
					showMessageDialog(this, R.string.change_pw_not_match);
				}else if(NetUtil.isChunZiMu(newPwdAgain)||NetUtil.isChunShuZi(newPwdAgain)){
					showMessageDialog(this, R.string.reminder_pwd_2);
				}else{
					AjaxParams ajaxParams = new AjaxParams();
					ajaxParams.put("token",token);
					ajaxParams.put("user", user);
					ajaxParams.put("verify_code", verify_code);
					// newPwdAgain is sent; at this point it equals newPwd.
					ajaxParams.put("password",newPwdAgain);
					showProgressDialog(this, R.string.chang_pwd_loading);
					HttpInvoke.getInstance().lostPass(ajaxParams, new HttpCallBack() {
						@Override
						public void httpResult(int statusCode, String result) {
							if(statusCode == 200){
								resultBean = ParseJson.fromJson(result,ResultBean.class);
								// The success field is compared with the string "true"; anything
								// else is shown as the server's error.
								if(!"true".equals(resultBean.getSuccess())){
									msgError(resultBean);
								}else{
									showMessageDialog(ForgotPwdActivity_2.this,getString(R.string.success),true);
								}
							}else{
								httpError(statusCode, result);
							}
						}
					});
				}
			}
		}
	}
}
