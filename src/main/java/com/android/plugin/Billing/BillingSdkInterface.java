package com.android.plugin.Billing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.android.plugin.BillBoard.JhData;
import com.android.plugin.NetworkUtils;
import com.android.plugin.PluginSettings;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's facade of the billing plugin. InitSdk loads the billing data document (JSON) from
 * the server: the six goods ("goods": name, price in yuan, diamonds, event, payCode, firstCharge),
 * AppInfo, BillingConfig, AlipayCooperation, PayCredentials ("credentials"), PluginSettings and
 * JhData. Until then every price is 0. The first-charge flag and the daily prize streak are kept
 * in the SharedPreferences "billing_sdk".
 */
public class BillingSdkInterface {
    private static final String TAG = "BillingSdk";
    private static final int GOODS = 6;

    public static final int wdj_id = 1;
    public static final int xiaomi_id = 2;
    public static final int jf_id = 3;

    /** Set once InitSdk has loaded the document (notice board included). */
    public static boolean FinishNotice = false;

    static AppInfo appInfo = null;

    private static Context context = null;
    private static String dataUrl = null;
    private static String uid = "0";
    private static boolean charged = false;
    private static String tdAppId = null;
    private static String tdChannel = null;

    private static int[] prices = new int[GOODS];
    private static int[] diamonds = new int[GOODS];
    private static int[] firstCharge = new int[GOODS];
    private static String[] names = new String[GOODS];
    private static String[] events = new String[GOODS];
    private static String[] payCodes = new String[GOODS];

    /** Loads the billing data document from serverUrl on the calling thread. */
    public static void InitSdk(Activity activity, String serverUrl) {
        context = activity.getApplicationContext();
        dataUrl = serverUrl;
        BillingConfig.operator = operatorName(BillingConfig.getOperatorType(activity));
        charged = prefs().getBoolean("charged", false);
        String text = readDocument(serverUrl);
        if (text == null) {
            return;
        }
        try {
            JSONObject doc = new JSONObject(text);
            JSONArray goods = doc.getJSONArray("goods");
            for (int i = 0; i < GOODS && i < goods.length(); i++) {
                JSONObject good = goods.getJSONObject(i);
                names[i] = good.optString("name", "");
                prices[i] = good.optInt("price", 0);
                diamonds[i] = good.optInt("diamonds", 0);
                events[i] = good.optString("event", "");
                payCodes[i] = good.optString("payCode", "");
                firstCharge[i] = good.optInt("firstCharge", 1);
            }
            appInfo = new AppInfo(doc);
            BillingConfig.load(doc);
            AlipayCooperation.load(doc);
            JSONObject cred = doc.optJSONObject("credentials");
            if (cred != null) {
                PayCredentials.setAppId(cred.optString("appId", null));
                PayCredentials.setAppSecret(cred.optString("appSecret", null));
                PayCredentials.setChannel(cred.optString("channel", null));
            }
            JSONObject td = doc.optJSONObject("talkingData");
            if (td != null) {
                tdAppId = td.optString("appId", null);
                tdChannel = td.optString("channel", null);
            }
            PluginSettings.statisticsEnabled = doc.optBoolean("statistics", true);
            PluginSettings.pluginPay = doc.optBoolean("pluginPay", false);
            JhData.load(doc);
            FinishNotice = true;
        } catch (JSONException e) {
            Log.e(TAG, "billing data: " + e.getMessage());
        }
    }

    private static String operatorName(int type) {
        switch (type) {
        case 0:
            return "cu";
        case 1:
            return "mm";
        case 2:
            return "ct";
        }
        return null;
    }

    /** GET, UTF-8 body; null on any failure. */
    static String readDocument(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, url + ": HTTP " + conn.getResponseCode());
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            Log.e(TAG, url + ": " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences("billing_sdk", Context.MODE_PRIVATE);
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(time));
    }

    /**
     * Re-reads the daily prize from the document on a background thread, sets each day's state
     * from the login streak kept by ClickDailyPrize, then sends the handler an empty message 0.
     */
    public static void SdkPrizeReq(final Handler handler) {
        new Thread(new Runnable() {
            public void run() {
                if (dataUrl != null) {
                    String text = readDocument(dataUrl);
                    if (text != null) {
                        try {
                            JhData.loadPrize(new JSONObject(text));
                        } catch (JSONException e) {
                            Log.e(TAG, "daily prize: " + e.getMessage());
                        }
                    }
                    SharedPreferences sp = prefs();
                    int days = sp.getInt("prize_days", 0);
                    String last = sp.getString("prize_date", "");
                    long now = System.currentTimeMillis();
                    boolean claimedToday = day(now).equals(last);
                    // The streak breaks after a day without a claim, and starts again after day 7.
                    if (!claimedToday && (!day(now - 24L * 3600 * 1000).equals(last) || days >= 7)) {
                        days = 0;
                    }
                    JhData.setPrizeDays(days, claimedToday);
                }
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    /** Records that the prize of that day (0..6) was claimed today. */
    public static void ClickDailyPrize(int day) {
        Log.d(TAG, "daily prize claimed: day " + day);
        if (context != null) {
            prefs().edit().putInt("prize_days", day + 1)
                    .putString("prize_date", day(System.currentTimeMillis())).commit();
        }
    }

    public static void SdkSetUid(String id) {
        uid = id;
    }

    public static String SdkGetUid() {
        return uid;
    }

    /** Price in yuan; 0 until InitSdk has loaded the goods. */
    public static int SdkGetPrice(Context act, int index) {
        return prices[index];
    }

    public static String SdkGetGoodsName(Context act, int index) {
        return names[index];
    }

    /** Diamonds of the good. */
    public static int SdkGetGoods(Context act, int index) {
        return diamonds[index];
    }

    /** Statistics event of the good. */
    public static String SdkGetEvent(Context act, int index) {
        return events[index];
    }

    /** Billing point (pay code) of the good. */
    public static String SdkGetBillingPoint(Context act, int index) {
        return payCodes[index];
    }

    public static String SdkGetPid(Context act) {
        return BillingConfig.getProductId();
    }

    public static String SdkGetCid(Context act) {
        return BillingConfig.getChannelId();
    }

    public static String SdkGetMMAppid(Context act) {
        return appInfo == null ? null : appInfo.getMmAppId();
    }

    public static String SdkGetMMAppKey(Context act) {
        return appInfo == null ? null : appInfo.getMmAppKey();
    }

    public static String SdkCUappid(Context act) {
        return appInfo == null ? null : appInfo.getCuAppId();
    }

    public static String SdkCUcpId(Context act) {
        return appInfo == null ? null : appInfo.getCuCpId();
    }

    /** Records whether the first charge has happened. */
    public static void setChargeValue(boolean value) {
        charged = value;
        if (context != null) {
            prefs().edit().putBoolean("charged", value).commit();
        }
    }

    /** Diamond multiple of that good: its "firstCharge" until the first charge, then 1. */
    public static int getChargeValue(int index) {
        if (charged || firstCharge[index] == 0) {
            return 1;
        }
        return firstCharge[index];
    }

    public static boolean isNetworkAvailable() {
        return context != null && NetworkUtils.isNetworkAvailable(context);
    }

    /** The plugin shows no float window, so there is nothing to remove. */
    public static void SdkRemoveFloatWindow(Activity act) {
        Log.d(TAG, "SdkRemoveFloatWindow: no float window");
    }

    public static void StatisticsInit(Activity activity, String name, int uid, int level) {
        context = activity.getApplicationContext();
        TalkingDataTracker.initTracking(activity, tdAppId, tdChannel, name, uid, level);
    }

    public static void StatisticsonEvent(String eventId, String key, String value) {
        TalkingDataTracker.trackEvent(eventId, key, value);
    }

    public static void StatisticsSendEvent(String eventId) {
        TalkingDataTracker.trackEvent(eventId, "times", "1");
    }

    /** Records a charge: good name, price (yuan), diamonds, event and pay channel name. */
    public static void StatisticsSendEvent(Activity activity, String name, String price, int goods,
                                           String event, String channel) {
        TalkingDataTracker.trackCharge(activity, name, price, goods, event, channel);
    }

    public static void StatisticsonBegin(int missionId) {
        TalkingDataTracker.beginMission(String.valueOf(missionId));
    }

    public static void StatisticsonFailed(int missionId) {
        TalkingDataTracker.failMission(String.valueOf(missionId));
    }

    public static void StatisticsonCompleted(int missionId) {
        TalkingDataTracker.completeMission(String.valueOf(missionId));
    }
}
