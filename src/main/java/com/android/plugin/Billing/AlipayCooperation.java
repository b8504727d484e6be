/*
 * Keeps the Alipay partner settings as static fields, which BillingSdkInterface.InitSdk fills
 * through load after parsing the document; the getters read them at any time after that.
 */
package com.android.plugin.Billing;

import org.json.JSONObject;

/**
 * The Alipay partner settings from the billing data document's "alipay" object.
 */
public class AlipayCooperation {
    /**
     * Each stays null until load finds an "alipay" object.
     */
    private static String partnerId = null;
    private static String sellerId = null;
    private static String privateKey = null;
    private static String publicKey = null;
    private static String notifyUrl = null;

    /**
     * Without an "alipay" object it returns and keeps the earlier values; otherwise it replaces
     * all five, with null for any missing key.
     */
    static void load(JSONObject doc) {
        JSONObject alipay = doc.optJSONObject("alipay");
        if (alipay == null) {
            return;
        }
        partnerId = alipay.optString("partnerId", null);
        sellerId = alipay.optString("sellerId", null);
        privateKey = alipay.optString("privateKey", null);
        publicKey = alipay.optString("publicKey", null);
        notifyUrl = alipay.optString("notifyUrl", null);
    }

    public static String getPartnerId() {
        return partnerId;
    }

    public static String getSellerId() {
        return sellerId;
    }

    public static String getPrivateKey() {
        return privateKey;
    }

    public static String getPublicKey() {
        return publicKey;
    }

    public static String getNotifyUrl() {
        return notifyUrl;
    }
}
