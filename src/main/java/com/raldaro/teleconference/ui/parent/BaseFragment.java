/*
 * Base fragment that gives subclasses shared dialog helpers and a card-payment flow. One
 * ProgressDialog is created on first use and reused by the show, set and dismiss helpers, so a
 * request shows it before it starts and the callback dismisses it first. Server errors go through
 * msgError. It either shows the text, or for a not-logged-in reason it clears the session fields
 * on RaldaRoApplication and restarts at LoginActivity. Payment starts in showSelectPayWayDialog,
 * whose first button calls getTnNumber; that passes the returned transaction number to
 * UPPayAssistEx, and onActivityResult reads the pay_result extra for request code 10.
 */
package com.raldaro.teleconference.ui.parent;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.entity.ResultBean;
import com.raldaro.teleconference.entity.TnNumber;
import com.raldaro.teleconference.net.HttpCallBack;
import com.raldaro.teleconference.net.HttpInvoke;
import com.raldaro.teleconference.net.ParseJson;
import com.raldaro.teleconference.project.RaldaRoApplication;
import com.raldaro.teleconference.ui.login.LoginActivity;
import com.raldaro.teleconference.util.MessageUtil;
import com.unionpay.UPPayAssistEx;

import net.tsz.afinal.http.AjaxParams;

public class BaseFragment extends Fragment {
	/**
	 * Created on the first show and kept afterwards; setMessage and dismissProgressDialog do
	 * nothing until it exists.
	 */
	private ProgressDialog progressDialog;

	// 消息回传类
	private TnNumber tnNumber;

	// 消息返回状态
	public static final int PLUGIN_VALID = 0;
	/**
	 * PLUGIN_NOT_INSTALLED and PLUGIN_NEED_UPGRADE are compared with the value returned by
	 * UPPayAssistEx.startPay; either one leads to the install prompt in callUppay.
	 */
	public static final int PLUGIN_NOT_INSTALLED = -1;
	public static final int PLUGIN_NEED_UPGRADE = 2;

	/**
	 * 弹出ProgressDialog 请稍后
	 */
	protected void showProgressDialog() {
		showProgressDialog(getString(R.string.please_wait));
	}

	/**
	 * 弹出ProgressDialog
	 */
	protected void showProgressDialog(int resId) {
		showProgressDialog(getString(resId));
	}

	/**
	 * ProgressDialog
	 *
	 * @param msg
	 */
	protected void showProgressDialog(String msg) {
		// A second call reuses the same dialog and only replaces its message. Cancelable is off,
		// so the back key does not close it while a request runs.
		if (progressDialog == null)
			progressDialog = new ProgressDialog(getActivity());
		progressDialog.setTitle(null);
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	protected void setMessage(String msg) {
		if (progressDialog != null)
			progressDialog.setMessage(msg);
	}

	protected void setMessage(int resId) {
		setMessage(getString(resId));
	}

	/**
	 * 关闭ProgressDialog
	 */
	protected void dismissProgressDialog() {
		// Does nothing if no dialog was ever shown; the dialog object is kept for the next show.
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	/**
	 * 弹出服务器端回传消息
	 *
	 * @param context
	 * @param text
	 */
	protected static void showMessageDialog(Activity context, String text) {
		MessageUtil.showMessage(context, text);
	}

	/**
	 * 弹出服务器端回传消息
	 *
	 * @param context
	 * @param text
	 * @param isNeedFinish 是否需要返回
	 */
	protected static void showMessageDialog(Activity context, String text,
			boolean isNeedFinish) {
		MessageUtil.showMessage(context, text, isNeedFinish);
	}

	/**
	 * 短Toast提示
	 *
	 * @param text
	 */
	protected static void toastPrintShort(Context context, String text) {
		MessageUtil.toastPrint(context, text, Toast.LENGTH_SHORT);
	}

	/**
	 * 弹出网络连接错误信息
	 *
	 * @param statusCode
	 * @param json
	 */
	protected void httpError(int statusCode, String json) {
		// Returns early when the fragment is detached, because getString and getActivity need an
		// attached host.
		if (!isAdded())
			return;
		String errorMessage = getString(R.string.netword_error);
		showMessageDialog(getActivity(), errorMessage);
	}

	/**
	 * 错误信息返回
	 * 
	 * @param resultBean
	 */
	protected void msgError(ResultBean resultBean) {
		String reason;
		// A null bean means no server reply was parsed, so a fixed connection-failure text is used
		// instead.
		if (null != resultBean) {
			reason = resultBean.getCodeToMessage(getActivity());
		} else {
			reason = "连接失败";
		}
		
		// A not-logged-in reason opens the login dialog; any other error text is shown as a message
		// while the fragment is still attached.
		if (reason.contains("没有登录")) {
			showNotLoginDialog(reason);
		} else if (isAdded()) {
			showMessageDialog(getActivity(), reason);
		}

	}
	
	/**
	 * 无登录弹出重新登录
	 * @param message
	 */
	private void showNotLoginDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Not cancelable, so the only way out is the button that leads to the login screen.
		builder.setCancelable(false);
		builder.setTitle("提示");
		builder.setMessage(message);
		builder.setNegativeButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(getActivity(),
								LoginActivity.class);
						RaldaRoApplication.getInstance().mobilePhoneNum = "";
						RaldaRoApplication.getInstance().token = "";
						RaldaRoApplication.getInstance().userAcount = "";
						// NEW_TASK together with CLEAR_TASK starts LoginActivity in a fresh task
						// and removes the current activity stack.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
						dialog.dismiss();
					}
				});

		Dialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * 获取资源文件字符
	 *
	 * @param resId
	 * @return
	 */
	protected String getResourcesString(int... resId) {
		// Joins the given resource strings with single spaces; for example, two ids for "A" and
		// "B" give "A B", and no ids give an empty string.
		String str = "";
		for (int i : resId) {
			if ("".equals(str)) {
				str = str + this.getResources().getString(i);
			} else {
				str = str + " " + this.getResources().getString(i);
			}

		}
		return str;
	}

	/**
	 * 获取流水单号
	 * 
	 * @param user
	 *            用户账号
	 * @param token
	 *            用户令牌
	 * @param amount
	 *            金额
	 * @param order_desc
	 *            发票抬头
	 * @param company
	 *            公司名称
	 * @param case_type
	 *            消耗类型
	 */
	protected void getTnNumber(String user, String token, int amount,
			String order_desc, String company, String case_type) {
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("user", user);
		ajaxParams.put("token", token);
		// The amount is sent as its decimal text; for example, 100 becomes "100".
		ajaxParams.put("amount", amount + "");
		ajaxParams.put("order_desc", order_desc);
		ajaxParams.put("company", company);
		ajaxParams.put("case_type", case_type);
		// The progress dialog is shown before the request and dismissed first in the callback,
		// whatever the status.
		showProgressDialog();
		HttpInvoke.getInstance().getTnNumber(ajaxParams, new HttpCallBack() {

			@Override
			public void httpResult(int statusCode, String json) {
				dismissProgressDialog();
				// Only status 200 is parsed; any other status goes to httpError with the raw body.
				if (statusCode == 200) {
					tnNumber = ParseJson.fromJson(json, TnNumber.class);

					// The success flag is a string compared with "true". A failed reply goes to
					// msgError, which accepts it because TnNumber is a ResultBean.
					if ("true".equals(tnNumber.getSuccess())) {
						callUppay(tnNumber.getTn());
					} else {
						msgError(tnNumber);
					}
				} else {
					httpError(statusCode, json);
				}
			}
		});
	}

	/**
	 * 调用银联支付
	 *
	 * @param tnNumber
	 */
	private void callUppay(String tnNumber) {
		// Starts the plugin with the transaction number and the fixed mMode value; the returned
		// code decides whether the install prompt is shown.
		int ret = UPPayAssistEx.startPay(getActivity(), null, null, tnNumber,
				mMode);
		// Any other return code shows nothing here.
		if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
			// 需要重新安装控件
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(getString(R.string.reminder));
			builder.setMessage(getString(R.string.install_the_unionpay_pay));
			builder.setNegativeButton(getString(R.string.sure),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The confirm button starts the plugin install; the cancel button only
							// closes the prompt.
							UPPayAssistEx.installUPPayPlugin(getActivity());
							dialog.dismiss();
						}
					});
			builder.setPositiveButton(getString(R.string.cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		}

	}

	/**
	 * Mode string passed unchanged to every startPay call.
	 */
	private static String mMode = "00";

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		String msgTvStr = "";
		// Only request code 10 is handled; every other code is ignored.
		switch (requestCode) {
		case 10:
			String str = data.getExtras().getString("pay_result");
			// Success also finishes the host activity. A pay_result other than the three known
			// values leaves msgTvStr empty, so an empty message is shown.
			if (str.equalsIgnoreCase("success")) {
				msgTvStr = getString(R.string.unionpay_payment_success);
				getActivity().finish();
			} else if (str.equalsIgnoreCase("fail")) {
				msgTvStr = getString(R.string.unionpay_payment_failure);
			} else if (str.equalsIgnoreCase("cancel")) {
				msgTvStr = getString(R.string.unionpay_payment_canceled);
			}
			showMessageDialog(getActivity(), msgTvStr);
			break;

		default:
			break;
		}
	}

	/**
	 * 弹出支付框
	 */
	protected void showSelectPayWayDialog(final int amount,
			final String order_desc, final String case_type) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("提示").setMessage("请选择支付方式")
				.setPositiveButton("银联支付", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The account and token come from the application object, and the company
						// name comes from string resources.
						String user = RaldaRoApplication.getInstance().userAcount;
						String token = RaldaRoApplication.getInstance().token;
						String company = getString(R.string.raldaro_company);
						getTnNumber(user, token, amount, order_desc, company, case_type);
						dialog.dismiss();
					}
				})
				.setNegativeButton("微信支付", new DialogInterface.OnClickListener() {
					// Casts the host activity to ActionBarActivity and passes it the same amount,
					// description and case type, so this fragment must be hosted by that activity
					// type.
					public void onClick(DialogInterface dialog, int whichButton) {
						((ActionBarActivity) getActivity())
								.getMicroMsgPayTnNumber(amount, order_desc, case_type);
					}
				});
		builder.show();
	}
}
