package com.raldaro.teleconference.ui.main.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.entity.MessageList;
import com.raldaro.teleconference.entity.ShareBean;
import com.raldaro.teleconference.entity.UserCenterItem;
import com.raldaro.teleconference.entity.UserInfo;
import com.raldaro.teleconference.net.HttpCallBack;
import com.raldaro.teleconference.net.HttpInvoke;
import com.raldaro.teleconference.net.ParseJson;
import com.raldaro.teleconference.project.RaldaRoApplication;
import com.raldaro.teleconference.ui.about.About;
import com.raldaro.teleconference.ui.login.LoginActivity;
import com.raldaro.teleconference.ui.main.MainActivity;
import com.raldaro.teleconference.ui.main.recharge.TicketManage;
import com.raldaro.teleconference.ui.parent.BaseFragment;
import com.raldaro.teleconference.util.CacheUtil;
import com.raldaro.teleconference.util.ShareUtil;
import com.raldaro.teleconference.util.SpUtil;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * @Describe 用户中心界面
 */
public class UserCenterFrag extends BaseFragment implements OnItemClickListener, OnClickListener {

	private MainActivity activity;
	// 分享
	private Tencent mTencent;

	private static final int REQUEST_CODE_CHANGE_PASS = 1;
	public static final int REQUEST_CODE_CHANGE_INFO = 2;
	/** 新消息广播action */
	public static final String MESSAGE_ACTION_NAME = "new message";
	private String[] str;

	/** 控件 */
	private ListView usercenter_frag_listview;
	private Button logout;
	private View logoutFooterView;
	private TextView user_display_name;
	private TextView user_mobile;
	private TextView user_balance;
	private TextView user_vip_level;
	private ImageView to_personal_info;

	private String user;
	private String token;
	/** 用户资料封装类 */
	private UserInfo userInfo;
	private UserCenterAdapter adapter;
	/** 列表内信息封装类 */
	private List<UserCenterItem> list;
	/** 封装具体信息 */
	private UserCenterItem item;
	/** 显示图片的配置 */
	private DisplayImageOptions mDisplayImageOptions;
	/** 新消息广播接收者 */
	private MyMessageReceiver mBroadcastReceiver;
	/** 用户头像的URL */
	private String photoUrl;

	private Intent intent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.usercenter_main_frag, container, false);
		init(view);
		return view;
	}

	private void init(View view) {
		str = getResources().getStringArray(R.array.user_center_item);
		getUserInfo();
		mBroadcastReceiver = new MyMessageReceiver();
		list = new ArrayList<>();
		item = new UserCenterItem(getResources().getDrawable(R.drawable.usercenter_change_password), str[0]);
		list.add(item);
		item = new UserCenterItem(getResources().getDrawable(R.drawable.usercenter_message), str[1]);
		item.setIsMessageItem(true);
		list.add(item);
		item = new UserCenterItem(getResources().getDrawable(R.drawable.usercenter_group), str[2]);
		list.add(item);
		item = new UserCenterItem(getResources().getDrawable(R.drawable.usercenter_meeting_record), str[3]);
		list.add(item);
		item = new UserCenterItem(getResources().getDrawable(R.drawable.usercenter_set_mobile), str[4]);
		list.add(item);
		item = new UserCenterItem(getResources().getDrawable(R.drawable.usercenter_share), str[5]);
		list.add(item);
		item = new UserCenterItem(getResources().getDrawable(R.drawable.usercenter_expense_record), str[6]);
		list.add(item);
		item = new UserCenterItem(getResources().getDrawable(R.drawable.usercenter_ticket_manager), str[7]);
		list.add(item);
		item = new UserCenterItem(getResources().getDrawable(R.drawable.usercenter_suggestion), str[8]);
		list.add(item);
		item = new UserCenterItem(getResources().getDrawable(R.drawable.usercenter_check_new), str[9]);
		list.add(item);
		item = new UserCenterItem(getResources().getDrawable(R.drawable.usercenter_about), str[10]);
		list.add(item);
		adapter = new UserCenterAdapter(getActivity(), list);

		usercenter_frag_listview = (ListView) view.findViewById(R.id.usercenter_frag_listview);

		logoutFooterView = (LayoutInflater.from(getActivity())).inflate(R.layout.footer_view_logout, usercenter_frag_listview, false);
		usercenter_frag_listview.addFooterView(logoutFooterView);
		usercenter_frag_listview.setAdapter(adapter);
		usercenter_frag_listview.setOnItemClickListener(this);
		logout = (Button) logoutFooterView.findViewById(R.id.btn_logout);
		logout.setOnClickListener(this);

		to_personal_info = (ImageView) view.findViewById(R.id.to_personal_info);
		to_personal_info.setOnClickListener(this);
		user_display_name = (TextView) view.findViewById(R.id.user_display_name);
		user_mobile = (TextView) view.findViewById(R.id.user_mobile);
		user_balance = (TextView) view.findViewById(R.id.user_balance);
		user_vip_level = (TextView) view.findViewById(R.id.user_vip_level);

		mDisplayImageOptions = CacheUtil.initImageLoaderOptions();

		registerBroadcastReceiver();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 0: // 更换密码
			intent = new Intent(getActivity(), ChangePwdActivity.class);
			startActivityForResult(intent, REQUEST_CODE_CHANGE_PASS);
			break;
		case 1: // 消息查看
			intent = new Intent(getActivity(), MessageBoxActivity.class);
			startActivity(intent);
			break;
		case 2: // 通讯录
			intent = new Intent(getActivity(), GroupActivity.class);
			startActivity(intent);
			break;
		case 3: // 会议记录
			intent = new Intent(getActivity(), MeetingRecordActivity.class);
			startActivity(intent);
			break;
		case 4: // 设置默认主叫号码
			intent = new Intent(getActivity(), ChangeMobileActivity.class);
			if (userInfo != null) {
				intent.putExtra("user_mobile", userInfo.getMobile());
			}
			startActivityForResult(intent, REQUEST_CODE_CHANGE_INFO);
			break;
		case 5: // 分享
			share();
			break;
		case 6: // 消费记录
			intent = new Intent(getActivity(), ExpendRecordActivity.class);
			startActivity(intent);
			break;
		case 7: // 优惠券
			intent = new Intent(getActivity(), TicketManage.class);
			startActivity(intent);
			break;
		case 8: // 问题反馈
			intent = new Intent(getActivity(), ReturnAdvice.class);
			startActivity(intent);
			break;
		case 9:
			intent = null;
			break;
		case 10:
			intent = new Intent(getActivity(), About.class);
			startActivity(intent);
			break;
		default:
			intent = null;
			break;
		}
	}

	private void share() {
		final Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
		dialog.setContentView(R.layout.dialog_share_select);
		dialog.findViewById(R.id.share_to_qzone).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shareToQQ();
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.share_to_mm_timeline).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shareToMM(1);
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.share_to_mm_friend).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shareToMM(0);
				dialog.dismiss();
			}
		});
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialog.getWindow().setAttributes(params);
		dialog.show();

	}

	private void shareToMM(final int scene) {
		AjaxParams params = new AjaxParams();
		params.put("token", RaldaRoApplication.getInstance().token);
		HttpInvoke.getInstance().getShareInfo(params, new HttpCallBack() {
			@Override
			public void httpResult(int statusCode, String json) {
				if (statusCode == 200) {
					ShareBean bean = (ShareBean) ParseJson.fromJson(json, ShareBean.class);
					if (bean.getSuccess().equals("true")) {
						ShareUtil shareUtil = new ShareUtil(getActivity());
						shareUtil.shareToMM(bean.getTitle(), bean.getCaption(), bean.getUrl(), scene);
					} else {
						msgError(bean);
					}
				} else {
					httpError(statusCode, json);
				}
			}
		});
	}

	private void shareToQQ() {
		if (mTencent == null) {
			mTencent = Tencent.createInstance(getString(R.string.share_qq_app_id), getActivity().getApplicationContext());
		}
		AjaxParams params = new AjaxParams();
		params.put("token", RaldaRoApplication.getInstance().token);
		HttpInvoke.getInstance().getShareInfo(params, new HttpCallBack() {
			@Override
			public void httpResult(int statusCode, String json) {
				if (statusCode == 200) {
					ShareBean bean = (ShareBean) ParseJson.fromJson(json, ShareBean.class);
					if (bean.getSuccess().equals("true")) {
						Bundle bundle = new Bundle();
						bundle.putString("targetUrl", bean.getUrl());
						bundle.putString("title", bean.getTitle());
						bundle.putString("summary", bean.getCaption());
						bundle.putString("appName", "可言返回");
						mTencent.shareToQQ(getActivity(), bundle, new IUiListener() {
							@Override
							public void onComplete(Object response) {
								System.out.println("onComplete");
								toastPrintShort(getActivity(), "分享成功");
							}

							@Override
							public void onError(UiError uiError) {
								System.out.println("onError");
								toastPrintShort(getActivity(), "分享失败");
							}

							@Override
							public void onCancel() {
								System.out.println("onCancel");
								toastPrintShort(getActivity(), "取消分享");
							}
						});
					} else {
						msgError(bean);
					}
				} else {
					httpError(statusCode, json);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_logout: // 退出登录
			logout();
			intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
			toastPrintShort(getActivity(), getResourcesString(R.string.successfully_logged_out));
			RaldaRoApplication.getInstance().userAcount = null;
			RaldaRoApplication.getInstance().mobilePhoneNum = null;
			RaldaRoApplication.getInstance().token = null;
			getActivity().finish();
			break;
		case R.id.to_personal_info: // 头像点击，进入个人资料
			intent = new Intent(getActivity(), PersonalInfoActivity.class);
			intent.putExtra("userInfo", userInfo);
			startActivityForResult(intent, REQUEST_CODE_CHANGE_INFO);
			break;
		}
	}

	/**
	 * 服务器实现用户退出功能
	 */
	private void logout() {
		/** 向服务器发送信息 */
		final AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("user", user);
		ajaxParams.put("token", token);
		HttpInvoke.getInstance().logout(ajaxParams, new HttpCallBack() {
			@Override
			public void httpResult(int statusCode, String json) {
				if (statusCode != 200) {
					httpError(statusCode, json);
				}
			}
		});
		/* 清除保存的账户密码和登录信息 */
		final SharedPreferences sp = getActivity().getSharedPreferences("login_config", Context.MODE_PRIVATE);
		final SharedPreferences.Editor et = sp.edit();
		et.putString("user", "");
		et.putString("password", "");
		et.putString("token", "");
		et.apply();
		SpUtil.writeSPByKey(getActivity(), "user_token", "");
	}

	/**
	 * 得到请求码，处理返回结果
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mTencent != null) {
			mTencent.onActivityResult(requestCode, resultCode, data);
		}
		switch (requestCode) {
		case REQUEST_CODE_CHANGE_PASS: // 请求码匹配
			if (Activity.RESULT_OK == resultCode) {// 密码修改成功
				logout();
				intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
				getActivity().finish();
			}
			break;
		case REQUEST_CODE_CHANGE_INFO: // 请求码匹配
			if (Activity.RESULT_OK == resultCode) {// 结果码匹配
				/* 清除图片缓存中的用户头像 */
				DiskCache cache = ImageLoader.getInstance().getDiskCache();
				MemoryCache memoryCache = ImageLoader.getInstance().getMemoryCache();

				boolean isDisk = false;
				if (cache != null && !TextUtils.isEmpty(photoUrl)) {
					isDisk = cache.remove(photoUrl);
				}
				if (memoryCache != null && !TextUtils.isEmpty(photoUrl)) {
					memoryCache.remove(photoUrl);
				}

				System.out.println("isDisk " + isDisk);

				/** 重新获取用户信息 */
				getUserInfo();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 获取用户资料
	 */
	public void getUserInfo() {
		user = RaldaRoApplication.getInstance().userAcount;
		token = RaldaRoApplication.getInstance().token;
		AjaxParams params = new AjaxParams();
		params.put("user", user);
		params.put("token", token);
		HttpInvoke.getInstance().getUserInfo(params, new HttpCallBack() {
			@Override
			public void httpResult(int statusCode, String json) {
				// The answer can arrive after the user has left the screen.
				if (!isAdded())
					return;
				if (statusCode == 200) {
					userInfo = (UserInfo) ParseJson.fromJson(json, UserInfo.class);
					if ("true".equals(userInfo.getSuccess())) {
						setDataDisplay();
					} else {
						msgError(userInfo);
					}
				} else {
					httpError(statusCode, json);
				}
			}
		});
	}

	private void setDataDisplay() {
		user = RaldaRoApplication.getInstance().userAcount;
		token = RaldaRoApplication.getInstance().token;

		if (userInfo.getPhoto_url() != null && !"".equals(userInfo.getPhoto_url())) {
			photoUrl = "http://" + System.getProperty("raldaro.server", "203.0.113.10") + "/uc/client/user/loadphoto?user=" + user + "&token=" + token;
			ImageLoader.getInstance().displayImage(photoUrl, to_personal_info, mDisplayImageOptions);
		}
		user_display_name.setText("".equals(userInfo.getNick_name()) ? userInfo.getUser_name() : userInfo.getNick_name());
		user_mobile.setText(userInfo.getMobile());
		RaldaRoApplication.getInstance().mobilePhoneNum = userInfo.getMobile();// 本机号码, 发起会议时用
		user_balance.setText(userInfo.getBlance() + getString(R.string.yuan));
		Drawable leftDrawable = null;
		Drawable rightDrawable = null;
		String vipName = null;
		switch (userInfo.getCustomer_level()) {
		case "1": // 体验用户
			vipName = getResources().getString(R.string.vip_free);
			leftDrawable = getResources().getDrawable(R.drawable.icon_vip_free_small);
			rightDrawable = getResources().getDrawable(R.drawable.icon_vip_free_font);
			user_vip_level.setTextColor(getActivity().getResources().getColor(R.color.vip_free_green));
			break;
		case "2": // 盈享用户
			vipName = getResources().getString(R.string.vip_yx);
			leftDrawable = getResources().getDrawable(R.drawable.icon_vip_yx_small);
			rightDrawable = getResources().getDrawable(R.drawable.icon_vip_yx_font);
			user_vip_level.setTextColor(getActivity().getResources().getColor(R.color.vip_yx_yellow));
			break;
		case "3": // 致享用户
			vipName = getResources().getString(R.string.vip_zx);
			leftDrawable = getResources().getDrawable(R.drawable.icon_vip_zx_small);
			rightDrawable = getResources().getDrawable(R.drawable.icon_vip_zx_font);
			user_vip_level.setTextColor(getActivity().getResources().getColor(R.color.vip_zx_red));
			break;

		default:
			break;
		}
		user_vip_level.setText(vipName);
		user_vip_level.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, rightDrawable, null);
	}

	/**
	 * 注册新消息广播接受者
	 */
	private void registerBroadcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(MESSAGE_ACTION_NAME);
		// 注册广播接收者
		getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	/**
	 * 注销新消息广播接受者
	 */
	public void unRegisterBroadcastReceiver() {
		if (mBroadcastReceiver != null && getActivity() != null)
			getActivity().unregisterReceiver(mBroadcastReceiver);
	}

	/**
	 * 消息的广播接受者
	 */
	private class MyMessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(MESSAGE_ACTION_NAME)) {
				// 查询是否有新消息
				findDbForNewMessage();
			}
		}
	}

	/**
	 * 查询新消息
	 * 
	 */
	public void findDbForNewMessage() {
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("token", RaldaRoApplication.getInstance().token);
		ajaxParams.put("user", RaldaRoApplication.getInstance().userAcount);
		HttpInvoke.getInstance().getMessageList(ajaxParams, new HttpCallBack() {

			@Override
			public void httpResult(int statusCode, String json) {
				if (statusCode == 200) {
					MessageList messageList = (MessageList) ParseJson.fromJson(json, MessageList.class);
					if ("true".equals(messageList.getSuccess())) {

						if (adapter != null) {
							adapter.setNumber(Integer.parseInt(messageList.getUnread()));
							adapter.notifyDataSetChanged();
						}

						// 如果有未读消息就显示小图标
						activity = (MainActivity) getActivity();
						if (Integer.parseInt(messageList.getUnread()) != 0) {
							if (activity != null)
								activity.mainActivity_new_message.setVisibility(View.VISIBLE);
						} else {
							if (activity != null)
								activity.mainActivity_new_message.setVisibility(View.GONE);
						}
					}
				} else {
					httpError(statusCode, json);
				}
			}
		});
	}
}
