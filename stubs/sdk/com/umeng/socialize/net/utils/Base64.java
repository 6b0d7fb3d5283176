package com.umeng.socialize.net.utils;

/**
 * Stand-in for the Umeng social SDK's Base64 helper (not served). Standard Base64 without line
 * breaks, done by android.util.Base64.
 */
public class Base64 {

    public static byte[] decodeBase64(String base64) {
        return android.util.Base64.decode(base64, android.util.Base64.NO_WRAP);
    }

    public static String encodeBase64String(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
