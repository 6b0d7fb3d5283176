/*
 * Holds one public string constant shared across the app through a static field.
 */
package com.raldaro.teleconference.util;

public class ConstantsUtil {
	/** 手机号码修改成功返回 */
	public static final String CHANGE_MOBILE_INTENT = "user_mobile";
}
