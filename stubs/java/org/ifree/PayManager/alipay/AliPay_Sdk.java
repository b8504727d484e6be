/* Stand-in for the iFree pay SDK's Alipay entry (not the real SDK). goAliPay posts to the given
 * Handler a Message what=PAY_RESULT, obj = the status string: "6001" (user cancelled), or "9000"
 * (paid) once a test's own call setPaysForTest(true) lets it pay. */
package org.ifree.PayManager.alipay;

import android.app.Activity;
import android.os.Handler;

public class AliPay_Sdk {
    public static final int PAY_RESULT = 1;
    public static String orderId, name, describe, price;
    private static boolean pays;

    public static void setPaysForTest(boolean paid) {
        pays = paid;
    }

    public static void goAliPay(Activity activity, String orderId, String name, String describe,
            String price, Handler handler) {
        AliPay_Sdk.orderId = orderId;
        AliPay_Sdk.name = name;
        AliPay_Sdk.describe = describe;
        AliPay_Sdk.price = price;
        handler.sendMessage(handler.obtainMessage(PAY_RESULT, pays ? "9000" : "6001"));
    }
}
