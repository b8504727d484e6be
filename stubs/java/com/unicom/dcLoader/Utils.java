/* Stand-in for the China Unicom WoStore SDK's Utils (not the real SDK). pay answers the
 * listener PayResult(orderId, 2, ...) (not paid), or PayResult(orderId, 1, ...) (paid) once a
 * test's own call setPaysForTest(true) lets it pay. */
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {
    private static Utils instance;
    private static boolean pays;
    public String appId, cpCode, cpId, company, phone, gameName, serverUrl;
    public boolean baseInfo1, baseInfo2;

    public interface UnipayPayResultListener {
        void PayResult(String tradeId, int resultCode, int type, String msg);
    }

    public enum VacMode {
        single
    }

    public static void setPaysForTest(boolean paid) {
        pays = paid;
    }

    public static Utils getInstances() {
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    public void init(Context context, String appId, String cpCode, String cpId, String company,
            String phone, String gameName, UnipayPayResultListener listener) {
        this.appId = appId;
        this.cpCode = cpCode;
        this.cpId = cpId;
        this.company = company;
        this.phone = phone;
        this.gameName = gameName;
    }

    public void setBaseInfo(Context context, boolean baseInfo1, boolean baseInfo2, String serverUrl) {
        this.baseInfo1 = baseInfo1;
        this.baseInfo2 = baseInfo2;
        this.serverUrl = serverUrl;
    }

    public void pay(Context context, String payCode, String orderNo, String productName, String price,
            String orderId, String uid, VacMode mode, UnipayPayResultListener listener) {
        listener.PayResult(orderId, pays ? 1 : 2, 0, (pays ? "paid " : "not paid ") + payCode);
    }
}
