package com.android.plugin.Billing;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Billing settings from the billing data document ("channels", "payTypes", "channelType",
 * "toastMode", "dsfPay", "pid", "cid") and the SIM's operator.
 */
public class BillingConfig {
    /** Operator of the SIM: "mm" Mobile, "cu" Unicom, "ct" Telecom, null none. */
    public static String operator = null;
    /** True when the last payment was not by SMS. */
    public static boolean notSms = false;
    /** Successful charges are recorded as third-party payments. */
    public static boolean dsfPay = false;

    private static int channelType = 0;
    private static int toastMode = 1;
    /** This app's product and channel ids until the document gives its own. */
    private static String productId = "2035";
    private static String channelId = "2015";
    private static List<String> channels = new ArrayList<String>();
    private static List<String> payTypes = new ArrayList<String>();

    static void load(JSONObject doc) {
        productId = doc.optString("pid", productId);
        channelId = doc.optString("cid", channelId);
        channelType = doc.optInt("channelType", 0);
        toastMode = doc.optInt("toastMode", 1);
        dsfPay = doc.optBoolean("dsfPay", false);
        channels = toList(doc.optJSONArray("channels"));
        payTypes = toList(doc.optJSONArray("payTypes"));
    }

    private static List<String> toList(JSONArray arr) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; arr != null && i < arr.length(); i++) {
            list.add(arr.optString(i));
        }
        return list;
    }

    /** -1 no SIM or unknown operator, 0 Unicom, 1 Mobile, 2 Telecom (by MCC+MNC). */
    public static int getOperatorType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String sim = tm == null ? null : tm.getSimOperator();
        if ("46001".equals(sim) || "46006".equals(sim) || "46009".equals(sim)) {
            return 0;
        } else if ("46000".equals(sim) || "46002".equals(sim) || "46007".equals(sim)) {
            return 1;
        } else if ("46003".equals(sim) || "46005".equals(sim) || "46011".equals(sim)) {
            return 2;
        }
        return -1;
    }

    /** Compared with BillingSdkInterface.wdj_id / xiaomi_id; 0 for none. */
    public static int getChannelType() {
        return channelType;
    }

    /** 1: show the pay result toasts on the wdj/xiaomi channels. */
    public static int getToastMode() {
        return toastMode;
    }

    public static boolean isChannelSupported(String tag) {
        return channels.contains(tag);
    }

    /**
     * For a BillingUI pay type listed in the data's "payTypes": sets up the third-party order of
     * the current payment (PaySdkManager.payInfo) and returns true; false for other pay types.
     */
    public static boolean tryPay(Context context, String payType, int requestCode, ReqCallBack callback) {
        if (!payTypes.contains(payType)) {
            return false;
        }
        AppInfo info = BillingSdkInterface.appInfo;
        PaymentDispatcher.initDsfOrder(context, info == null ? null : info.getChannelKey("dsf"),
                callback, info, PaySdkManager.payInfo, "dsf");
        return true;
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static String getChannelId() {
        return channelId;
    }

    public static String getProductId() {
        return productId;
    }

    public static String getUserId() {
        return BillingSdkInterface.SdkGetUid();
    }
}
