/*
 * Screen for changing the account's mobile number. The current number arrives in the "user_mobile"
 * intent extra and is shown in the old-number field. On save, the new number is checked with
 * NetUtil.IsHandset, then sent with user and token to changeUserMobile. A "true" success flag in
 * the reply updates the application-wide mobilePhoneNum, returns RESULT_OK and closes the screen.
 * Any other reply is shown through msgError or httpError.
 */
package com.raldaro.teleconference.ui.main.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.entity.ResultBean;
import com.raldaro.teleconference.net.HttpCallBack;
import com.raldaro.teleconference.net.HttpInvoke;
import com.raldaro.teleconference.net.ParseJson;
import com.raldaro.teleconference.project.RaldaRoApplication;
import com.raldaro.teleconference.ui.parent.ActionBarActivity;
import com.raldaro.teleconference.util.NetUtil;

import net.tsz.afinal.http.AjaxParams;

//更改手机号码
public class ChangeMobileActivity extends ActionBarActivity
{
	private String user, token;
	private String oldMobile, newMobile;
	private EditText change_mobile_old, change_mobile_new;
	private Button change_mobile_save;
	private ResultBean resultBean;
	
	@Override
	protected void setContentView()
	{
		called_rgkf.setVisibility(View.GONE);
		setContentView(R.layout.usercenter_change_mobile);
		// Read right after the layout is set, so init can put it into the old-number field.
		oldMobile = getIntent().getStringExtra("user_mobile");
	}

	@Override
	protected void init()
	{
		change_mobile_old = (EditText)findViewById(R.id.change_mobile_old);
		change_mobile_new = (EditText)findViewById(R.id.change_mobile_new);
		change_mobile_save = (Button)findViewById(R.id.change_mobile_save);
		change_mobile_save.setOnClickListener(this);
		change_mobile_old.setText(oldMobile);
	}

	@Override
	protected void setActionTitle() {
		actionbar_title.setText(getString(R.string.my_number));
	}
	
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
		case R.id.change_mobile_save:
			saveNewMobile();
			break;
		}
	}

	private void saveNewMobile()
	{
		// User and token are read from the application singleton on each save, not cached at
		// start.
		user = RaldaRoApplication.getInstance().userAcount;
		token = RaldaRoApplication.getInstance().token;
		newMobile = change_mobile_new.getEditableText().toString().trim();
		// Only the new field is validated; the old-number field is display only and never sent.
		if (!NetUtil.IsHandset(newMobile))
		{
			showMessageDialog(this, getString(R.string.enter_new_number));
		}else{
			AjaxParams ajaxParams = new AjaxParams();
			ajaxParams.put("token", token);
			ajaxParams.put("user", user);
			ajaxParams.put("mobile", newMobile);
			// The progress dialog is dismissed at the start of the callback, whatever the
			// response.
			showProgressDialog(this);
			HttpInvoke.getInstance().changeUserMobile(ajaxParams, new HttpCallBack()
			{
				@Override
				public void httpResult(int statusCode, String json)
				{
					dismissProgressDialog();
					// A non-200 status goes to httpError. A 200 whose success flag is not "true"
					// goes to msgError.
					if (statusCode == 200)
					{
						resultBean = ParseJson.fromJson(json, ResultBean.class);
						
						if ("true".equals(resultBean.getSuccess()))
						{
							toastPrintShort(ChangeMobileActivity.this, getString(R.string.success));
							setResult(RESULT_OK);
							// Updates the shared application state before finish so other screens
							// read the new number.
							RaldaRoApplication.getInstance().mobilePhoneNum = newMobile;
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

}
