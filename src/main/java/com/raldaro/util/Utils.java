/*
 * Helpers for a random hex nonce, a timestamp in seconds and money amounts formatted to two
 * decimals.
 */
package com.raldaro.util;

import java.math.BigDecimal;
import java.security.SecureRandom;

/**
 * 通用工具
 */
public class Utils {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 微信支付随机字符串: 32位十六进制
     */
    public static String genNonceStr() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff gives 0..255, so a byte of -1 prints as "ff"; 16 bytes yield 32
            // characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * 当前时间戳(秒)
     */
    public static long genTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 金额保留两位小数(四舍五入), 保留正负号, 例: "12" -> "12.00", "-0.5" -> "-0.50".
     * 不是数字时原样返回.
     */
    public static String getMoneyStr(String money) {
        if (money == null) {
            return "0.00";
        }
        try {
            // HALF_UP rounds 2.345 to 2.35. An empty or non-numeric string makes BigDecimal throw,
            // and that string is returned unchanged.
            return new BigDecimal(money.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return money;
        }
    }
}
