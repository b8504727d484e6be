/* Stand-in for the iFree pay SDK's Mo9 entry (not the real SDK): MoNinepay starts the Mo9 pay
 * screen (action ACTION_PAY) with the order as extras. No screen ships, so nothing is paid. */
package org.ifree.PayManager.mo9;

import android.app.Activity;
import android.content.Intent;

public class Mo9_Sdk {
    public static final String ACTION_PAY = "org.ifree.PayManager.mo9.PAY";

    public static void MoNinepay(Activity activity, String appId, String productId,
            String channelId, int count, String price, String productName, String role) {
        Intent intent = new Intent(ACTION_PAY);
        intent.putExtra("appId", appId);
        intent.putExtra("productId", productId);
        intent.putExtra("channelId", channelId);
        intent.putExtra("count", count);
        intent.putExtra("price", price);
        intent.putExtra("productName", productName);
        intent.putExtra("role", role);
        activity.startActivity(intent);
    }
}
