/* Stand-in for the China Mobile MM purchase SDK's OnPurchaseListener (not the real SDK). */
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
    void onAfterApply();

    void onAfterDownload();

    void onBeforeApply();

    void onBeforeDownload();

    void onBillingFinish(int code, HashMap map);

    void onInitFinish(int code);

    void onQueryFinish(int code, HashMap map);

    void onUnsubscribeFinish(int code);
}
