package com.raldaro.teleconference.util;

/**
 * 电话号码整理
 */
public class MatchUtil {

    /**
     * 去掉电话号码中的非数字字符(空格、横线、括号、+等), 如"138 0013-8000"变为"13800138000"
     *
     * @param phone 电话号码
     * @return 只含数字的号码
     */
    public static String ReplaceNumeric(String phone) {
        return phone.replaceAll("[^0-9]", "");
    }
}
