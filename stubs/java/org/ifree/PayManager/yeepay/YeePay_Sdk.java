/* Stand-in for the iFree pay SDK's YeePay entry (not the real SDK): goYeePay starts the YeePay
 * pay screen (action ACTION_PAY, the order as extras) for result with the given request code.
 * No screen ships, so nothing is paid unless a test hands a result back itself. */
package org.ifree.PayManager.yeepay;

import android.app.Activity;
import android.content.Intent;

public class YeePay_Sdk {
    public static final String ACTION_PAY = "org.ifree.PayManager.yeepay.PAY";

    public static void goYeePay(Activity activity, String orderId, String name, String describe,
            String price, int requestCode) {
        Intent intent = new Intent(ACTION_PAY);
        intent.putExtra("orderId", orderId);
        intent.putExtra("name", name);
        intent.putExtra("describe", describe);
        intent.putExtra("price", price);
        activity.startActivityForResult(intent, requestCode);
    }
}
