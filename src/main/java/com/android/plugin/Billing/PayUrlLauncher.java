package com.android.plugin.Billing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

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
        try {
            URL url = new URL("http://billing.example:8081/BOSS_Pay/CftServlet?orderNo=" + orderId);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), "utf-8"));
            final String pageUrl = in.readLine().trim();
            in.close();
            con.disconnect();
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pageUrl)));
                }
            });
        } catch (Exception e) {
            Log.e("cft", "------pay url error " + e);
        }
    }
}
