package com.raldaro.stub.server;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Backend replacement: amounts of money as the apps show them, two decimals.
 */
public class Money {

    public static String format(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** An amount the app sent as text; code 20001 when it is no number. */
    public static BigDecimal parse(String text) throws ApiError {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            throw new ApiError("20001", "金额格式错误");
        }
    }
}
