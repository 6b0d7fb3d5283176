package com.unionpay;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the UnionPay payment plugin's entry point (a billing service, not served). No
 * payment plugin exists here, so a payment never starts and nothing is ever paid: startPay keeps
 * the order number in {@link #ORDERS} and answers that the plugin is not installed; installing it
 * does nothing.
 */
public class UPPayAssistEx {

    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;
    public static final int PLUGIN_NEED_UPGRADE = 2;

    /** The order numbers (tn) of every payment asked for, oldest first. */
    public static final List<String> ORDERS = new ArrayList<String>();

    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        synchronized (ORDERS) {
            ORDERS.add(orderInfo);
        }
        return PLUGIN_NOT_FOUND;
    }

    public static boolean installUPPayPlugin(Context context) {
        return false;
    }
}
