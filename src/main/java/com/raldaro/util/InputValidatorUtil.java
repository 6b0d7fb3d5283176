/*
 * Validates form input with precompiled patterns. Every method except the password length check
 * goes through matches, which returns false for null or empty input and tests the trimmed string
 * against the whole pattern.
 */
package com.raldaro.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class InputValidatorUtil {

    /**
     * 手机号: 1开头的11位数字, 第二位3-9
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * 验证码: 6位数字
     */
    private static final Pattern CODE_NUMBER = Pattern.compile("^\\d{6}$");
    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern CHUN_SHU_ZI = Pattern.compile("^\\d+$");
    /**
     * 价格: 整数或最多两位小数, 如 "5", "0.5", "12.00"
     */
    private static final Pattern XIAOSHU = Pattern.compile("^\\d+(\\.\\d{1,2})?$");

    /**
     * Input made only of spaces passes isEmpty but trims to an empty string, which no pattern
     * accepts. " 13800138000 " is accepted after trimming.
     */
    private static boolean matches(Pattern pattern, String input) {
        return !TextUtils.isEmpty(input) && pattern.matcher(input.trim()).matches();
    }

    /**
     * 是否为正确的手机号
     */
    public static boolean isPhone(String phone) {
        return matches(PHONE, phone);
    }

    /**
     * 密码至少6位
     */
    public static boolean isPasswordLenght(String password) {
        // Counts raw characters without trimming, so spaces count toward the six.
        return password != null && password.length() >= 6;
    }

    /**
     * 是否为6位数字验证码
     */
    public static boolean isCodeNumber(String code) {
        return matches(CODE_NUMBER, code);
    }

    /**
     * 是否为正确的邮箱
     */
    public static boolean isEmail(String email) {
        return matches(EMAIL, email);
    }

    /**
     * 是否全为数字
     */
    public static boolean isChunShuZi(String str) {
        return matches(CHUN_SHU_ZI, str);
    }

    /**
     * 是否为正确的价格(整数或最多两位小数)
     */
    public static boolean isXiaoshu(String str) {
        return matches(XIAOSHU, str);
    }
}
