/*
 * Exercises the billing plugin's supporting parts as a host app calls them: PaySdkManager setup,
 * push notices, statistics requests, analytics entries, the order book and the package launcher.
 * Each test starts from a fresh host activity with the plugin initialised from the downloaded
 * config. Tests that rely on one-time static state reset it first through ReflectionHelpers, so
 * they pass in any order. Network reports are checked against what StandInServer received, with
 * TestSupport.waitFor where they arrive asynchronously; analytics are checked against
 * TalkingDataGA.sent.
 */
package com.android.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.TextView;

import com.android.plugin.Billing.AppInfo;
import com.android.plugin.Billing.BillingSdkInterface;
import com.android.plugin.Billing.OrderBook;
import com.android.plugin.Billing.PayOrder;
import com.android.plugin.Billing.PaySdkManager;
import com.android.plugin.Billing.PaymentDispatcher;
import com.android.plugin.Billing.PushNotifier;
import com.android.plugin.Billing.StatisticsReporter;
import com.android.plugin.launcher.PackageLauncher;
import com.chinaMobile.MobileAgent;
import com.mappn.sdk.pay.GfanPay;
import com.tendcloud.tenddata.TalkingDataGA;
import com.unicom.dcLoader.Utils;

import java.util.ArrayList;
import java.util.List;

import mm.purchasesdk.Purchase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;
import testsupport.TestSupport;

/** The billing plugin's support parts, called as a host app calls them. */
@RunWith(RobolectricTestRunner.class)
public class SupportPartsTest {
    private Activity host;

    @Before
    public void setUp() {
        StandInServer.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        BillingSdkInterface.InitSdk(host, "http://files.example/JungleHeat/BD/jheat_20140613");
    }

    /**
     * Builds an AppInfo from a minimal config whose mm key is "key" plus the mm id. So
     * app("300001", "cu1") gives mmAppKey key300001 and cuAppId cu1, and the other cu fields are
     * fixed.
     */
    private static AppInfo app(String mm, String cu) throws Exception {
        return new AppInfo(new JSONObject("{app:{mmAppId:'" + mm + "',mmAppKey:'key" + mm + "',cuAppId:'" + cu
                + "',cuCpCode:'code',cuCpId:'cp',phone:'010-1',gameName:'丛林',companies:{cu:'Co'}}}"));
    }

    @Test
    public void sdkSetUp() throws Exception {
        // The one-time init flags and GfanPay's instance are cleared so the calls below really
        // initialise, whatever ran before them.
        ReflectionHelpers.setStaticField(PaySdkManager.class, "purchaseInitialized", false);
        ReflectionHelpers.setStaticField(PaySdkManager.class, "cuInitialized", false);
        ReflectionHelpers.setStaticField(GfanPay.class, "instance", null);
        PaySdkManager.initFromConfig(host, app("300001", "cu1"));
        assertEquals("300001", Purchase.getInstance().appId);
        assertEquals("key300001", Purchase.getInstance().appKey);
        assertSame(PaySdkManager.purchaseCallback, Purchase.getInstance().listener);
        assertEquals("300001", MobileAgent.appId);
        assertEquals("2015000001", MobileAgent.channel);
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // A second initFromConfig moves appContext to the new activity but leaves Purchase with
        // the first app id.
        PaySdkManager.initFromConfig(other, app("300002", "cu2"));
        assertSame(other, PaySdkManager.appContext);
        assertEquals("300001", Purchase.getInstance().appId);

        // initUnicom also keeps the first call's values: after cu1 and then cu2, Utils still holds
        // cu1 and the rest of that first app.
        PaySdkManager.initUnicom(host, app("300001", "cu1"));
        PaySdkManager.initUnicom(host, app("300001", "cu2"));
        Utils cu = Utils.getInstances();
        assertEquals("cu1 code cp Co 010-1 丛林", cu.appId + " " + cu.cpCode + " " + cu.cpId + " " + cu.company
                + " " + cu.phone + " " + cu.gameName);

        PaySdkManager.initGfan(host);
        // initGfan gives GfanPay the application context, not the activity.
        assertSame(host.getApplicationContext(), GfanPay.getInstance(null).context);
        assertTrue(GfanPay.getInstance(null).initialized);
    }

    @Test
    public void pushNotice() {
        NotificationManager nm = (NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE);
        PushNotifier push = PushNotifier.getInstance(host);
        // Two notices leave a single notification showing the second text, so a later notice
        // replaces an earlier one.
        push.showNotification(host, "公告", "新活动");
        push.showNotification(host, "公告2", "双倍钻石");
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertEquals("双倍钻石", shadowOf(nm).getNotification(0).extras.getCharSequence("android.text").toString());

        push.openUrl("");
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        String url = "http://www.gameserver.example/news";
        // The ResolveInfo makes the view intent resolvable under Robolectric; with it, openUrl
        // starts the view and clears the notification.
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)),
                new ResolveInfo());
        push.openUrl(url);
        assertEquals(Uri.parse(url), shadowOf(host).getNextStartedActivity().getData());
        assertEquals(0, shadowOf(nm).getAllNotifications().size());

        push.showNotification(host, "公告3", "x");
        // dismissNotification removes the notice and also sets PushNotifier.context to null.
        push.dismissNotification(host);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        assertNull(PushNotifier.context);
    }

    @Test
    public void statisticsReports() {
        String sms = "/online/smsFeeStatistics.aspx", ad = "/online/AdvertiseStatistics.aspx";
        // reportSmsFee sends cid, pid, event and price, and reportAdvertise sends cmd, userid,
        // orderid and suborderid after cid. reportUrl requests the url's own path and query.
        StatisticsReporter.reportSmsFee(host, "6", "JH_100_t8", null);
        StatisticsReporter.reportAdvertise(host, "click", "8001", "ord8001", "13800000000");
        StatisticsReporter.reportUrl(host, "http://www.stats-service.example/online/t8.aspx?cid=2015&pid=2035&v=1");
        // The requests arrive asynchronously, so the test waits until all three queries have been
        // received.
        TestSupport.waitFor(() -> StandInServer.received(sms).contains("cid=2015&pid=2035&event=JH_100_t8&price=6")
                && StandInServer.received(ad).contains("cid=2015&cmd=click&userid=8001&pid=2035&orderid=ord8001&suborderid=13800000000")
                && StandInServer.received("/online/t8.aspx").contains("cid=2015&pid=2035&v=1"));

        ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo up = cm.getActiveNetworkInfo();
        // With no active network, the report is not received; v=off is checked only after the
        // later v=back request has arrived.
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            StatisticsReporter.reportUrl(host, "http://www.stats-service.example/online/t8.aspx?v=off");
        } finally {
            // The network is restored in finally so a failure here cannot leave later steps and
            // tests offline.
            shadowOf(cm).setActiveNetworkInfo(up);
        }
        StatisticsReporter.reportUrl(host, "http://www.stats-service.example/online/t8.aspx?v=back");
        TestSupport.waitFor(() -> StandInServer.received("/online/t8.aspx").contains("v=back"));
        assertFalse(StandInServer.received("/online/t8.aspx").contains("v=off"));
    }

    @Test
    public void analytics() {
        TalkingDataGA.sent.clear();
        // StatisticsInit logs the init entry and four account entries for account 8002, at indices
        // 0 to 4 of sent.
        BillingSdkInterface.StatisticsInit(host, "丛林勇士", 8002, 5);
        // A send with an event logs a charge request, its success and an onEvent at 5 to 7. The
        // next send, with an empty event, logs only the charge pair at 8 and 9.
        BillingSdkInterface.StatisticsSendEvent(host, "100钻石", "6", 100, "JH_100", "短信支付");
        BillingSdkInterface.StatisticsSendEvent(host, "550钻石", "30", 550, "", "短信支付");
        BillingSdkInterface.StatisticsonBegin(7);
        BillingSdkInterface.StatisticsonCompleted(7);
        BillingSdkInterface.StatisticsonFailed(8);
        BillingSdkInterface.StatisticsSendEvent("Click_Army_Button");
        List<String> sent = new ArrayList<String>(TalkingDataGA.sent);
        assertEquals("init:SAMPLE_TD_APPID 百度多酷", sent.get(0));
        assertEquals("[setAccount:8002, setAccountType:8002 ANONYMOUS, setAccountName:8002 丛林勇士, setLevel:8002 5]",
                sent.subList(1, 5).toString());
        // The order id is the first space-separated token of sent[5] minus its prefix, and it must
        // be account 8002 followed by 14 digits.
        String order = sent.get(5).split(" ")[0].substring("onChargeRequest:".length());
        assertTrue(order, order.matches("8002\\d{14}"));
        assertEquals("onChargeRequest:" + order + " 100钻石 6.0 CNY 100 短信支付", sent.get(5));
        assertEquals("onChargeSuccess:" + order, sent.get(6));
        assertEquals("onEvent:JH_100 {百度多酷=100钻石}", sent.get(7));
        assertTrue(sent.get(8).startsWith("onChargeRequest:8002") && sent.get(9).startsWith("onChargeSuccess:8002"));
        assertEquals("[onBegin:7, onCompleted:7, onFailed:8 fail, onEvent:Click_Army_Button {times=1}]",
                sent.subList(10, sent.size()).toString());

        TalkingDataGA.sent.clear();
        BillingSdkInterface.StatisticsInit(host, "游客", 0, 1);
        PluginSettings.statisticsEnabled = false;
        try {
            // After the guest init, a send made while statisticsEnabled is off leaves only the
            // init entry in the log.
            BillingSdkInterface.StatisticsSendEvent(host, "100钻石", "6", 100, "JH_100", "短信支付");
        } finally {
            // The flag is static and other tests expect statistics on, so it is restored in
            // finally.
            PluginSettings.statisticsEnabled = true;
        }
        assertEquals("[init:SAMPLE_TD_APPID 百度多酷]", TalkingDataGA.sent.toString());
    }

    @Test
    public void ordersAndPayCodeMessage() throws Exception {
        OrderBook book = new OrderBook();
        PayOrder order = new PayOrder();
        order.setPayCode("30000000000001");
        book.addOrder(order);
        AppInfo info = app("300001", "cu1");
        book.setCurrentInfo(info);
        // orders is private, so it is read by reflection; it must hold exactly the one added
        // order.
        assertEquals("[" + order + "]", ReflectionHelpers.getField(book, "orders").toString());
        assertSame(info, book.getCurrentInfo());

        // Even with a null callback, the cmcc path shows a ProgressDialog whose private message
        // view holds the pay code.
        PaymentDispatcher.payCmccOrFallback(host, null, info, order);
        ProgressDialog shown = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals("30000000000001", ((TextView) ReflectionHelpers.getField(shown, "mMessageView")).getText().toString());
        shown.dismiss();
    }

    @Test
    public void launchPackage() throws Exception {
        ShadowPackageManager pm = shadowOf(host.getPackageManager());
        // Both packages are installed but only t8game gets a launcher activity, so running t8bare
        // has nothing to start.
        for (String name : new String[] {"com.example.t8game", "com.example.t8bare"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            pm.installPackage(info);
        }
        ComponentName main = new ComponentName("com.example.t8game", "com.example.t8game.Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);

        launch("run", "com.example.t8game");
        assertEquals(main, shadowOf(host).getNextStartedActivity().getComponent());
        launch("run", "com.example.t8bare");
        launch("install", "com.example.t8game");
        // getNextStartedActivity returns the oldest unread start, so null here means neither the
        // t8bare run nor install started anything.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    private void launch(String action, String pkg) throws InterruptedException {
        // The static instance and started flag are reset so getInstance builds a new launcher for
        // each call.
        ReflectionHelpers.setStaticField(PackageLauncher.class, "instance", null);
        ReflectionHelpers.setStaticField(PackageLauncher.class, "started", false);
        PackageLauncher launcher = PackageLauncher.getInstance(host, null, action, pkg);
        launcher.start();
        // join waits for the launcher thread, so any activity start has already happened when the
        // caller asserts.
        launcher.join();
    }
}
