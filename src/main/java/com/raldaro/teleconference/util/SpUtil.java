/*
 * Wraps one private SharedPreferences file for storing and reading strings by key. The public
 * constants name the entries for account, display name, password and token. Each call opens the
 * file through the given context, so the class keeps no state of its own.
 */
package com.raldaro.teleconference.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {
	
	private static final String SHARE_PREFRENCES_FILE_NAME = "raldaro_share_file";
	/**用户的登陆账号*/
	public static final String SHARE_USER_ACCOUNT_CODE = "user_account";
	/**用户登录的名称(可在用户个人信息编辑修改名称)*/
	public static final String SHARE_USER_NAME_CODE = "user_name";
	/**用户的密码*/
	public static final String SHARE_USER_PWD_CODE = "user_pwd";
	/**用户的登陆令牌*/
	public static final String SHARE_USER_TOKEN_CODE = "user_token";

	/**
	 * 获取SharedPreferences
	 * @param context
	 * @return SharedPreferences
	 */
	private static SharedPreferences getSharedPreferences(Context context){
		return context.getSharedPreferences(SHARE_PREFRENCES_FILE_NAME,
				Context.MODE_PRIVATE);
	}
	
	/**
	 * 根据键写入相应的值
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void writeSPByKey(Context context,final String key,final String value){
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		// apply updates memory at once and writes to disk asynchronously, so the call does not
		// wait for the write to finish.
		editor.putString(key, value).apply();
	}
	
	/**
	 * 根据键读取相应的值
	 * @param context
	 * @param key
	 * @return 返回读取的值若不存在则返回空字符
	 */
	public static String readSPByKey(Context context,final String key){
		// A key that was never stored reads as an empty string.
		return getSharedPreferences(context).getString(key, "");
	}
}
