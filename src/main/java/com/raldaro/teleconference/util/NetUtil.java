/*
 * Checks strings against precompiled regular expressions for a mobile number, an email address,
 * letters only and digits only. Each method needs the whole string to match and tests the input as
 * given, without trimming, so leading or trailing spaces make it fail.
 */
package com.raldaro.teleconference.util;

import java.util.regex.Pattern;

/**
 * 输入校验: 手机号、邮箱、纯字母、纯数字
 */
public class NetUtil {

    /** 中国大陆手机号: 1开头的11位数字 */
    private static final Pattern HANDSET = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern CHUN_ZI_MU = Pattern.compile("^[A-Za-z]+$");
    private static final Pattern CHUN_SHU_ZI = Pattern.compile("^\\d+$");

    /**
     * 是否手机号
     */
    public static boolean IsHandset(String handset) {
        return HANDSET.matcher(handset).matches();
    }

    /**
     * 是否邮箱地址
     */
    public static boolean isEmail(String email) {
        return EMAIL.matcher(email).matches();
    }

    /**
     * 是否纯字母
     */
    public static boolean isChunZiMu(String str) {
        return CHUN_ZI_MU.matcher(str).matches();
    }

    /**
     * 是否纯数字
     */
    public static boolean isChunShuZi(String str) {
        return CHUN_SHU_ZI.matcher(str).matches();
    }
}
