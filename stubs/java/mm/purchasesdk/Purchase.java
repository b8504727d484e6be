/* Stand-in for the China Mobile MM purchase SDK's Purchase (not the real SDK). init answers
 * onInitFinish(INIT_OK); order answers onBillingFinish(UNPAID, map of the order), or
 * onBillingFinish(PAID, ...) once a test's own call setPaysForTest(true) lets it pay. */
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {
    public static final int INIT_OK = 100;
    public static final int PAID = 102;
    public static final int UNPAID = 401;
    private static Purchase instance;
    private static boolean pays;
    public String appId, appKey;
    public OnPurchaseListener listener;

    public static void setPaysForTest(boolean paid) {
        pays = paid;
    }

    public static Purchase getInstance() {
        if (instance == null) {
            instance = new Purchase();
        }
        return instance;
    }

    public void setAppInfo(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public void init(Context context, OnPurchaseListener listener) {
        this.listener = listener;
        listener.onInitFinish(INIT_OK);
    }

    public void order(Context context, String payCode, int count, String orderId, boolean confirm,
            OnPurchaseListener listener) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Paycode", payCode);
        map.put("OrderId", orderId);
        listener.onBillingFinish(pays ? PAID : UNPAID, map);
    }
}
