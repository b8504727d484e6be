package com.android.plugin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.plugin.Billing.ReqCallBack;

/**
 * Network state and the plugin's payment switches.
 */
public class NetworkUtils {
    /** 19: the third-party payment for the current order is already done. */
    public static int payState = 0;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when the plugin's own confirm dialog takes the payment: the billing data's "pluginPay"
     * switch (PluginSettings.pluginPay).
     */
    public static boolean handlePluginPay(Context context, int quantity, ReqCallBack callback) {
        return PluginSettings.pluginPay;
    }
}
