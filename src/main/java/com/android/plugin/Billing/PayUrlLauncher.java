package com.android.plugin.Billing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Asks the billing server for the Tenpay page of an order (answered as plain text) and opens it.
 */
class PayUrlLauncher implements Runnable {
    private final Activity activity;
    private final String orderId;

    PayUrlLauncher(Activity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        final String pageUrl = BillingSdkInterface.readDocument(
                "http://billing.example:8081/BOSS_Pay/CftServlet?orderNo=" + orderId);
        if (pageUrl == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pageUrl.trim())));
            }
        });
    }
}
