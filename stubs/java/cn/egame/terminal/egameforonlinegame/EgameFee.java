/* Stand-in for the China Telecom eGame fee SDK's EgameFee (not the real SDK). payBySms answers
 * egameFeeCancel, unless a test's own call setPaysForTest(true) lets it pay: egameFeeSucceed. */
package cn.egame.terminal.egameforonlinegame;

import android.app.Activity;

public class EgameFee {
    public static int price;
    public static String orderId;
    public static boolean confirm;
    private static boolean pays;

    public static void setPaysForTest(boolean paid) {
        pays = paid;
    }

    public static void payBySms(Activity activity, int price, String orderId, boolean confirm,
            EgameFeeResultListener listener) {
        EgameFee.price = price;
        EgameFee.orderId = orderId;
        EgameFee.confirm = confirm;
        if (pays) {
            listener.egameFeeSucceed(orderId, 0, "paid " + price);
        } else {
            listener.egameFeeCancel();
        }
    }
}
