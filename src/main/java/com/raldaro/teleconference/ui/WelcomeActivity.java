/*
 * Shows a splash screen and then sends the user on to the login screen or the main screen.
 * onCreate starts a logging service and a push service, and fires a user-activity report whose
 * result is ignored. It then posts a 2-second delayed Runnable that chooses the next screen by
 * whether a stored user token exists. init marks the first launch in the "login_config"
 * preferences and copies a bundled raw database into the app's database directory when it is not
 * there yet. onDestroy clears the pending Runnable, so a splash that is left early never opens the
 * next screen.
 */
package com.raldaro.teleconference.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushManager;
import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.entity.UserInfo;
import com.raldaro.teleconference.net.HttpCallBack;
import com.raldaro.teleconference.net.HttpInvoke;
import com.raldaro.teleconference.project.RaldaRoApplication;
import com.raldaro.teleconference.push.Utils;
import com.raldaro.teleconference.service.LogUtilService;
import com.raldaro.teleconference.ui.login.LoginActivity;
import com.raldaro.teleconference.ui.main.MainActivity;
import com.raldaro.teleconference.ui.parent.ActionBarActivity;
import com.raldaro.teleconference.util.SpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * @描述:欢迎界面
 *
 */
public class WelcomeActivity extends ActionBarActivity {
	/**
	 * Preferences "login_config", opened in init; the editor below is only obtained on the first
	 * launch.
	 */
	private SharedPreferences sp;
	private SharedPreferences.Editor et;

	//各种值
	private String user;
	private String token;
	private UserInfo userInfo;
	//数据库
	private static final String DATABASE_NAME = "zifeimingxi.db";

	//服务
	private Intent intent;

	/**
	 * Reads true when the "firstLaunch" key is absent; init then stores false, so later launches
	 * read false.
	 */
	private boolean firstLaunch;

	/**
	 * Created while the activity is built on the main thread, so the delayed Runnable runs on the
	 * UI thread.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//启动日志记录服务
		intent = new Intent(this,LogUtilService.class);
		startService(intent);

		//百度推送服务
		PushManager.startWork(getApplicationContext(), 0,
				Utils.getMetaValue(WelcomeActivity.this, "api_key"));
		//统计用户活跃度,结果不影响欢迎页跳转
		HttpInvoke.getInstance().userActive(new HttpCallBack() {
			@Override
			public void httpResult(int statusCode, String result) {
			}
		});

		//延时跳转到下一个页面
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// If the token is null or empty the user goes to login; otherwise the stored
				// account and token are treated as an active session.
				String token = SpUtil.readSPByKey(WelcomeActivity.this,"user_token");
				String userName = SpUtil.readSPByKey(WelcomeActivity.this,"user_account");
				Intent intent = new Intent();
				if(TextUtils.isEmpty(token)){
					intent.setClass(WelcomeActivity.this,LoginActivity.class);
				}else{//直接登入跳到main
					//保存唯一值
					RaldaRoApplication.getInstance().userAcount = userName;
					RaldaRoApplication.getInstance().token = token;
					intent.setClass(WelcomeActivity.this,MainActivity.class);
				}
				startActivity(intent);
				// Finishing the splash means Back from the next screen does not return here.
				WelcomeActivity.this.finish();
			}
		}, 2000);
	}

	@Override
	protected void onDestroy() {
		// Removes the delayed Runnable; without this, leaving within the 2 seconds would still
		// start LoginActivity or MainActivity.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_weclome);
	}

	@Override
	protected void init() {
		sp = getSharedPreferences("login_config", Context.MODE_PRIVATE);
		firstLaunch = sp.getBoolean("firstLaunch", true);
		if(firstLaunch){
			et = sp.edit();
			et.putBoolean("firstLaunch", false);
			// commit writes synchronously, so the flag is saved before init goes on to the
			// database copy.
			et.commit();
		}
		// With false the copy runs only when the file is missing, so an existing database is never
		// overwritten here.
		copyAddressDatabase(this,false);
	}

	@Override
	protected void setActionTitle() {
		super.getActionBar().hide();
	}

	//数据库的copy
	private void copyAddressDatabase(Context context, boolean isfored) {
		// The parent of the database path is the databases directory, which may not exist yet on a
		// fresh install.
		File afile = context.getDatabasePath(DATABASE_NAME).getParentFile();
		if (!afile.exists() || isfored) {
			try {
				afile.mkdir();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		File save = new File(afile, DATABASE_NAME);
		// Copies when the file is absent; a true isfored deletes any existing file and replaces
		// it.
		if (!save.exists() || isfored) {
			try {
				if (save.exists()) {
					save.delete();
				}
				save.createNewFile();
				InputStream fis = context.getResources().openRawResource(
						R.raw.zifeimingxi);
				byte[] buffer;
				try {
					// The buffer is sized from available() and filled with a single read call
					// before the stream is closed.
					int size = fis.available();
					buffer = new byte[size];
					fis.read(buffer);
				} finally {
					fis.close();
				}
				FileOutputStream fos = new FileOutputStream(save);
				try {
					fos.write(buffer);
				} finally {
					fos.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Removing the file after any failure leaves save.exists() false, so the copy is
				// tried again on the next launch.
				save.delete();
			}
		}
	}
}
