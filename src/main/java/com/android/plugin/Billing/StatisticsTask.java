package com.android.plugin.Billing;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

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
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            con.setRequestMethod("GET");
            BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), "utf-8"));
            StringBuilder answer = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {
                answer.append(line);
            }
            in.close();
            con.disconnect();
            Log.d("statistics", url + " -> " + answer);
        } catch (Exception e) {
            Log.e("statistics", url + " failed: " + e);
        }
    }
}
