/*
 * A static wrapper over SharedPreferences that writes and reads string values by key, plus
 * constants for the user token, account, password, name and role-code keys.
 */
package com.raldaro.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All keys share one private file, "raldaro_share_file", and every value is stored as a string.
 */
public class SpUtil {

    public static final String SHARE_USER_TOKEN_CODE = "user_token";
    public static final String SHARE_USER_ACCOUNT_CODE = "user_account";
    public static final String SHARE_USER_PWD_CODE = "user_pwd";
    public static final String SHARE_USER_NAME_CODE = "user_name";
    public static final String SHARE_APPLY_ROLE_CODE = "apply_role_code";
    private static final String SHARE_PREFRENCES_FILE_NAME = "raldaro_share_file";


    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(SHARE_PREFRENCES_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void writeSPByKey(Context context, String key, String value) {
        SharedPreferences.Editor spEditor = getSharedPreferences(context).edit();
        // apply updates memory at once but writes to disk asynchronously, so the value may not be
        // persisted yet when the method returns.
        spEditor.putString(key, value).apply();
    }

    /**
     * Returns an empty string for a key that was never written, so a missing key and a stored
     * empty value look the same.
     */
    public static String readSPByKey(Context context, String key) {
        return getSharedPreferences(context).getString(key, "");
    }
}
