package com.android.plugin.Billing;

import android.util.Log;

/**
 * Sends one statistics report: a GET of the URL, reading the answer.
 */
class StatisticsTask implements Runnable {
    private final String url;

    StatisticsTask(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        Log.d("statistics", url + " -> " + BillingSdkInterface.readDocument(url));
    }
}
