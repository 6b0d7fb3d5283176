/*
 * Password change screen. On confirm, it reads the three fields and runs the checks in a fixed
 * order, stopping at the first failure with a message dialog. The old password must be non-empty.
 * The new one must be non-empty, 6 to 16 characters long and not one repeated character, and must
 * equal its confirmation. When all checks pass, changePass sends user, token, old and new
 * passwords. A "true" success flag returns RESULT_OK and closes the screen.
 */
package com.raldaro.teleconference.ui.main.usercenter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.entity.ResultBean;
import com.raldaro.teleconference.net.HttpCallBack;
import com.raldaro.teleconference.net.HttpInvoke;
import com.raldaro.teleconference.net.ParseJson;
import com.raldaro.teleconference.project.RaldaRoApplication;
import com.raldaro.teleconference.ui.parent.ActionBarActivity;

import net.tsz.afinal.http.AjaxParams;

//更改密码
public class ChangePwdActivity extends ActionBarActivity
{
	private String user, token;
	private String oldPwd, newPwd, newPwdAgain;
	private ResultBean resultBean;
	private EditText enter_old_pwd, enter_new_pwd, enter_new_pwd_again;
	private TextView btn_sure;
	
	@Override
	protected void setContentView()
	{
		called_rgkf.setVisibility(View.GONE);
		setContentView(R.layout.activity_change_pwd);
	}

	@Override
	protected void init()
	{
		btn_sure = (TextView)findViewById(R.id.btn_sure);
		enter_old_pwd = (EditText)findViewById(R.id.enter_old_pwd);
		enter_new_pwd = (EditText)findViewById(R.id.enter_new_pwd);
		enter_new_pwd_again = (EditText)findViewById(R.id.enter_new_pwd_again);
		enter_old_pwd.setTypeface(Typeface.DEFAULT);
	enter_new_pwd.setTypeface(Typeface.DEFAULT);
	enter_new_pwd_again.setTypeface(Typeface.DEFAULT);
		
		btn_sure.setOnClickListener(this);
	}

	@Override
	protected void setActionTitle() {
		actionbar_title.setText(getResources().getString(R.string.change_pwd));
	}
	
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		// The fields and the user and token are read on every click, before the switch, so
		// changePass uses values from this same click.
		oldPwd = enter_old_pwd.getEditableText().toString().trim();
		newPwd = enter_new_pwd.getEditableText().toString().trim();
		newPwdAgain = enter_new_pwd_again.getEditableText().toString().trim();
		token = RaldaRoApplication.getInstance().token;
		user = RaldaRoApplication.getInstance().userAcount;
		
		switch (v.getId())
		{
		case R.id.btn_sure:
			// Starts true. An empty new password would keep it true, but the empty and length
			// checks stop that case first.
			boolean isAllSame = true;
			char[] tempPass = newPwd.toCharArray();
			if (oldPwd.length() == 0)
			{
				showMessageDialog(this, getString(R.string.enter_old_pwd));
				break;
			}
			
			if (newPwd.length() == 0)
			{
				showMessageDialog(this, getString(R.string.enter_new_pwd));
				break;
			}
			// Length is measured after trim(), so leading and trailing spaces do not count: "
			// abcde " is 5 long and rejected.
			if (newPwd.length() < 6 || newPwd.length() > 16)
			{
				showMessageDialog(this, getString(R.string.reminder_pwd_1));
				break;
			}
			// Each character is compared with the first. "aaaaaa" stays all-same and is rejected;
			// "aaaaab" flips the flag at index 5.
			for (int i = 0; i < tempPass.length; i++)
			{
				if (tempPass[i] != tempPass[0])
				{
					isAllSame = false;
				}
			}
			if (isAllSame)
			{
				showMessageDialog(this, getString(R.string.reminder_pwd_2));
				break;
			}
			// Checked last, so a mismatch is reported only after the new password itself is valid.
			if (!newPwd.equals(newPwdAgain))
			{
				showMessageDialog(this, getString(R.string.change_pw_not_match));
				break;
			}
			changePass();
			break;
		}
	}

	private void changePass()
	{
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("token", token);
		ajaxParams.put("user", user);
		ajaxParams.put("old_password", oldPwd);
		// Sends the confirmation field, which equals newPwd once the equals check in onClick has
		// passed.
		ajaxParams.put("new_password", newPwdAgain);
		showProgressDialog(this);
		HttpInvoke.getInstance().changePass(ajaxParams, new HttpCallBack()
		{
			@Override
			public void httpResult(int statusCode, String json)
			{
				// The dialog is closed first in every branch. A non-200 status goes to httpError,
				// and a 200 without a "true" success flag goes to msgError.
				dismissProgressDialog();
				if (statusCode == 200)
				{
					resultBean = ParseJson.fromJson(json, ResultBean.class);
					if ("true".equals(resultBean.getSuccess()))
					{
						toastPrintShort(ChangePwdActivity.this, getString(R.string.success));
						setResult(RESULT_OK);
						finish();
					}else
					{
						msgError(resultBean);
					}
				}else
				{
					httpError(statusCode, json);
				}
			}
			
		});
	}

}
