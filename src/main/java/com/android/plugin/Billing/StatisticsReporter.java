/*
 * Sends fire-and-forget statistics requests. The report methods build a GET URL from the domain
 * and path fields, the channel and product ids from BillingConfig, and their own arguments.
 * sendRequest starts a background StatisticsTask only while NetworkUtils reports a connection;
 * otherwise the report is dropped and not retried.
 */
package com.android.plugin.Billing;

import android.content.Context;

import com.android.plugin.NetworkUtils;

public class StatisticsReporter {
    private static String domain = "stats-service";
    private static String path = "online";

    public static void reportUrl(Context context, String url) {
        sendRequest(context, url);
    }

    /**
     * The chan argument is not used in the URL; only fee and event are appended, as price and
     * event.
     */
    public static void reportSmsFee(Context context, String fee, String event, String chan) {
        String url = "http://www." + domain + ".example/" + path + "/smsFeeStatistics.aspx?cid=" + BillingConfig.getChannelId() + "&pid=" + BillingConfig.getProductId() + "&event=" + event + "&price=" + fee;
        sendRequest(context, url);
    }

    public static void reportAdvertise(Context context, String type, String uid, String order_id, String phone) {
        String url = "http://www." + domain + ".example/" + path + "/AdvertiseStatistics.aspx?cid=" + BillingConfig.getChannelId() + "&cmd=" + type + "&userid=" + uid + "&pid=" + BillingConfig.getProductId() + "&orderid=" + order_id + "&suborderid=" + phone;
        sendRequest(context, url);
    }

    private static void sendRequest(Context context, String url) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            // Each report gets its own new thread, so a caller on the UI thread never waits on the
            // network.
            new Thread(new StatisticsTask(url)).start();
        }
    }
}
