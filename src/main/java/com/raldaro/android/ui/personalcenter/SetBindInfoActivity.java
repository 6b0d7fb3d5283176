/*
 * Edits a single profile value on one screen, chosen by the integer "type" extra: 1 nickname, 2
 * phone, 3 email, 4 real name, 5 company name and 6 project name. initWidget sets the title,
 * label, hint and notice for that type, startInvoke appends any "data" extra to the field, and the
 * save menu item validates the text and posts it. Types 1 to 4 post to user endpoints with the
 * session token; types 5 and 6 go through MyProfilePersenter to an endpoint picked by the separate
 * "editType" extra. A successful save finishes the activity.
 */
package com.raldaro.android.ui.personalcenter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.ExpertProfileResult;
import com.raldaro.entity.ResultBean;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.presenter.MyProfilePersenter;
import com.raldaro.presenter.interfaces.ResultBeanCallBack;
import com.raldaro.presenter.interfaces.SubmitCallBack;
import com.raldaro.util.InputValidatorUtil;

/**
 * 此类实现了个人中心的 昵称 电话  邮箱还有专家个人中心编辑项
 */
public class SetBindInfoActivity extends BaseActivity {

    @Bind(R.id.tv_input_name)
    TextView tvInputName;
    @Bind(R.id.cancle_input_iv)
    ImageView cancleInputIv;
    @Bind(R.id.et_input_content)
    EditText etInputContent;
    /**
     * The notice line stays visible only for type 2 and unrecognised types; every other branch in
     * initWidget hides it.
     */
    @Bind(R.id.tv_input_notice)
    TextView tvInputNotice;
    //控制此activity属于哪种类型，发送何种POST请求
    private int type;

    @Override
    public void setView() {
        setContentView(R.layout.activity_set_bind_info);
        ButterKnife.bind(this);

    }

    @Override
    protected boolean setMenuEnable() {
        // Enables the options menu; createMenu supplies the save action that onOptionsItemSelected
        // handles.
        return true;
    }

    @Override
    protected int createMenu() {
        return R.menu.change_info_save;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save item triggers work; in every case the call still falls through to the base
        // class, whose result is returned.
        switch (item.getItemId()) {
            case R.id.menu_action_save:
                // Branches on the type stored by initWidget; with type 0 (no extra) the save does
                // nothing.
                switch (type) {
                    //修改昵称
                    case 1:
                        if (cheakInputName()) {
                            // Each branch reads the live field text; when validation fails nothing
                            // is sent, and the checker has already toasted the reason.
                            changeUserinfo("nick_name", etInputContent.getEditableText().toString());
                        }
                        break;
                    //修改电话
                    case 2:
                        if (cheakInput()) {
                            changeUserPhone(etInputContent.getEditableText().toString());
                        }
                        break;
                    //修改邮箱
                    case 3:
                        if (cheakInputMail()) {
                            changeUserinfo("e_mail", etInputContent.getEditableText().toString());
                        }
                        break;
                    //设置真实姓名
                    case 4:
                        if (cheakInputName()) {
                            // The real-name branch reuses the nickname validator and sends under
                            // the same nick_name key as type 1.
                            changeUserinfo("nick_name", etInputContent.getEditableText().toString());
                        }
                        break;
                    //修改公司名称
                    case 5:
                    	// An empty company name gets its own toast.
                    	if (TextUtils.isEmpty(etInputContent.getEditableText().toString())) {
                    		toastPrintShort("公司名称不能为空");
                    	} else {
                    		changeTutorfo("company_comment", etInputContent.getEditableText().toString());
                    	}
                    	break;
                    //修改项目名称
                    case 6:
                    	if (cheakProjectName()) {
                    		changeTutorfo("project_name", etInputContent.getEditableText().toString());
                    	}
                    	break;

                    default:
                        break;
                }
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initWidget() {
        // Stored in the field so the later save branches the same way; the default 0 matches no
        // case and leaves the screen with its layout defaults.
        type = getIntent().getIntExtra("type", 0);
        switch (type) {
            //设置个人中心昵称
            case 1:
                setTitle("用户名");
                tvInputName.setText("昵称");
                tvInputNotice.setVisibility(View.GONE);
                break;
            //设置个人中心电话
            case 2:
                setTitle("接听电话");
                // Phone editing blanks the label but keeps the notice line visible.
                tvInputName.setText("");
                break;
            //设置个人中心邮箱
            case 3:
                setTitle("绑定邮箱");
                tvInputNotice.setVisibility(View.GONE);
                etInputContent.setHint("请输入邮箱地址");
                // Prefills the address cached in RaldaRoApplication, which changeUserinfo updates
                // after a successful email change.
                etInputContent.setText(RaldaRoApplication.getInstance().getEmail());
                break;
            //设置真实姓名
            case 4:
                setTitle("真实姓名");
                tvInputName.setText("");
                tvInputNotice.setVisibility(View.GONE);
                etInputContent.setHint("请输入真实姓名");
                break;
            //设置专家信息公司名称
            case 5:
            	setTitle("公司名称");
            	tvInputName.setText("");
            	tvInputNotice.setVisibility(View.GONE);
            	etInputContent.setHint("请输入公司名称");
            	// Only the company type loads its stored value from the server, asynchronously,
            	// through bindView.
            	bindView();
            	break;
            //设置专家信息项目名称
            case 6:
            	setTitle("项目名称");
            	tvInputName.setText("");
            	tvInputNotice.setVisibility(View.GONE);
            	break;
            default:
                break;
        }
    }

    private void bindView() {
		String postUrl;
		// This local type shadows the field and reads the separate "editType" extra; values 1, 2
		// and 3 pick one of three profile endpoints, and anything else toasts and returns without
		// a request.
		int type = getIntent().getIntExtra("editType", 0);
		switch (type) {
			case 1:
				postUrl = "/cexpert-if/myprofile";
				break;
			case 2:
				postUrl = "/cfund-if/myprofile";
				break;
			case 3:
				postUrl = "/cinvestor-if/myprofile";
				break;
			default:
				toastPrintShort("editType参数有误");
				return;
		}
    	MyProfilePersenter.getInstance().getMyProfile(postUrl, this, ExpertProfileResult.class, new ResultBeanCallBack() {
				
				@Override
				public void getResult(ResultBean bean) {
					// The cast holds because getMyProfile was given ExpertProfileResult as the
					// class to parse into.
					ExpertProfileResult exBean = (ExpertProfileResult)bean;
					// An empty stored company name leaves the field as it is, so existing text is
					// overwritten only by a non-empty server value.
					if (!TextUtils.isEmpty(exBean.getRes().getCompany_comment())) {
						etInputContent.setText(exBean.getRes().getCompany_comment());
					}
				}
			});
	}

	@Override
    public void startInvoke() {
        // Appends rather than replaces, so existing field text is kept; a missing or empty "data"
        // extra appends nothing.
        etInputContent.getEditableText().append(TextUtils.isEmpty(getIntent().getStringExtra("data")) ? "" : getIntent().getStringExtra("data"));
    }

    @OnClick(R.id.cancle_input_iv)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancle_input_iv:
                etInputContent.setText("");
                break;
            default:
                break;
        }
    }
    public void changeUserPhone(String mobile) {
    	JsonObject jsonObject = new JsonObject();
        // The current phone number from the application identifies the user and "mobile" carries
        // the new one; the cached number is not updated here.
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("mobile", mobile);
        HttpInvoke.getInstance().post("/user-if/mobile", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int status, String result) {
                if (status == 200) {
                    Log.i("userinfochange result", result);
                    ResultBean userInfoRes = ParseJson.json2Beans(result,ResultBean.class);
                    // On success the screen just closes; a server-side failure shows msgError and
                    // keeps the screen open with the entered text.
                    if (userInfoRes.isSuccess()) {
                        finish();
                    } else {
                        msgError(userInfoRes);
                    }
                } else {
                    httpError(status);
                }
            }
        });
    }

    public void changeUserinfo(final String key, final String value) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("key", key);
        jsonObject.addProperty("value", value);
        HttpInvoke.getInstance().post("/user-if/changeiteminfo", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int status, String result) {
                if (status == 200) {
                    Log.i("userinfochange result", result);
                    ResultBean userInfoRes = ParseJson.json2Beans(result,ResultBean.class);
                    if (userInfoRes.isSuccess()) {
                        // This compares by reference, which matches because the save handler
                        // passes the same interned "e_mail" literal; only that key refreshes the
                        // application's cached email that initWidget prefills from.
                        if ("e_mail" == key) {
                            RaldaRoApplication.getInstance().setEmail(value);
                        }
                        finish();
                    } else {
                        msgError(userInfoRes);
                    }
                } else {
                    httpError(status);
                }
            }
        });
    }

    /**
     * Empty text and text rejected by InputValidatorUtil.isPhone each get their own toast and
     * block the save.
     */
    private boolean cheakInput() {
        if (TextUtils.isEmpty(etInputContent.getEditableText().toString())) {
            toastPrintShort("手机号不能为空");
            return false;
        } else if (!InputValidatorUtil.isPhone(etInputContent.getEditableText().toString())) {
            toastPrintShort("请输入正确的手机号！");
            return false;
        }
        return true;
    }
    
    /**
     * Same two-step check as the phone one, using InputValidatorUtil.isEmail.
     */
    private boolean cheakInputMail() {
        if (TextUtils.isEmpty(etInputContent.getEditableText().toString())) {
            toastPrintShort("邮箱不能为空");
            return false;
        } else if (!InputValidatorUtil.isEmail(etInputContent.getEditableText().toString())) {
            toastPrintShort("请输入正确的邮箱！");
            return false;
        }
        return true;
    }

    /**
     * Shared by the nickname and real-name saves; only emptiness is checked, so whitespace-only
     * input passes.
     */
    private boolean cheakInputName() {
        if (TextUtils.isEmpty(etInputContent.getEditableText().toString())) {
            toastPrintShort("真实姓名不能为空");
            return false;
        }
        return true;
    }
    
    /**
     * Only emptiness is checked here too; whitespace-only project names are accepted.
     */
    private boolean cheakProjectName() {
    	if (TextUtils.isEmpty(etInputContent.getEditableText().toString())) {
    		toastPrintShort("项目名称不能为空");
    		return false;
    	}
    	return true;
    }
    /**
     * 修改专家个人信息
     * @param key 属性名
     * @param value 属性值
     */
    public void changeTutorfo(final String key, final String value) {
    	String postUrl;
    	// Uses the same editType mapping as bindView, here to the matching changeiteminfo
    	// endpoint; an unknown value toasts and sends nothing.
    	int type = getIntent().getIntExtra("editType", 0);
    	switch (type) {
			case 1:
				postUrl = "/cexpert-if/changeiteminfo";
				break;
			case 2:
				postUrl = "/cfund-if/changeiteminfo";
				break;
			case 3:
				postUrl = "/cinvestor-if/changeiteminfo";
				break;
			default:
				toastPrintShort("editType参数有误");
				return;
		}
    	
    	// Only the success callback is handled: it toasts, then 200 ms later, posted on the input
    	// field, returns RESULT_OK with an empty Intent and finishes.
    	MyProfilePersenter.getInstance().submitProfile(postUrl, key, value, this, new SubmitCallBack() {
			
			@Override
			public void submitSuccess(boolean success) {
				toastPrintShort("保存成功");
				etInputContent.postDelayed(new Runnable() {

					@Override
					public void run() {
						setResult(RESULT_OK, new Intent());
						finish();
					}
				}, 200);
			}
		});
    }
}
