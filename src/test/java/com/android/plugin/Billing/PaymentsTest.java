/*
 * Drives the billing plugin's payment entry points under Robolectric with good 0 of the downloaded
 * config. Every ReqCallBack call is recorded in heard, and the tests check dialogs, toasts,
 * started intents, TalkingDataGA.sent entries and the requests StandInServer received. setUp loads
 * the config both through InitSdk and directly into doc, then builds app and order from it.
 * tearDown turns each SDK's test payment flag back off and restores the config and uid, so no
 * test's state reaches the next one. Asynchronous flows are awaited with waitFor, and markPaidSoon
 * marks order polls as paid ahead of time.
 */
package com.android.plugin.Billing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSupport.waitFor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.egame.terminal.egameforonlinegame.EgameFee;
import com.android.plugin.Fee.FeeDialog;
import com.android.plugin.PluginSettings;
import com.mappn.sdk.pay.GfanPay;
import com.mappn.sdk.uc.GfanUCenter;
import com.tendcloud.tenddata.TalkingDataGA;
import com.unicom.dcLoader.Utils;
import com.unionpay.upomp.lthj.Info.Star_Upomp;
import com.wandoujia.sdk.plugin.paysdkimpl.WandouPayImpl;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.*;

import mm.purchasesdk.Purchase;

import org.ifree.PayManager.PayView.DsfPayment;
import org.ifree.PayManager.Util.PartnerInformation;
import org.ifree.PayManager.alipay.AliPay_Sdk;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import standin.StandInServer;

/** The billing plugin as a host uses it (launch.Launcher#billing): good 0 = 100钻石, 6 yuan, event JH_100. */
@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {
    /**
     * UID is set as the SDK user id and appears in every order id the tests match, for example the
     * prefix J2_70071_100_ for good 0's quantity 100.
     */
    static final String DATA_URL = "http://files.example/JungleHeat/BD/jheat_20140613", UID = "70071";
    Activity host;
    JSONObject doc;
    AppInfo app;
    PayOrder order = new PayOrder();
    /**
     * This is read when the instance is built, before setUp sets UID, so tearDown puts back
     * whatever uid was there before.
     */
    String oldUid = BillingSdkInterface.SdkGetUid();
    /**
     * Each callback appends its name, plus the quantity for paySuccess, so assertions compare
     * heard.toString() with the exact sequence of outcomes, such as "[paySuccess 100, payFail]".
     */
    final List<String> heard = new ArrayList<String>();
    final ReqCallBack cb = new ReqCallBack() {
        public void payCancel() { heard.add("payCancel"); }
        public void payFail() { heard.add("payFail"); }
        public void paySuccess(int quantity) { heard.add("paySuccess " + quantity); }
    };

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // InitSdk and the direct read below fetch the same URL, so the plugin's own config matches
        // the doc used for AppInfo and for the BillingConfig.load copies.
        BillingSdkInterface.InitSdk(host, DATA_URL);
        try (InputStream in = new URL(DATA_URL).openStream()) {
            // The \A delimiter makes the Scanner return the whole stream as one token, which is
            // the full JSON text.
            doc = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
        app = new AppInfo(doc);
        BillingSdkInterface.SdkSetUid(UID);
        // Each field below is read from the SDK for good 0, so expected texts such as the quantity
        // 100 and the price 6 come from the config.
        order.setPoints(0);
        order.setProductName(BillingSdkInterface.SdkGetGoodsName(host, 0));
        order.setPrice("" + BillingSdkInterface.SdkGetPrice(host, 0));
        order.setQuantity(BillingSdkInterface.SdkGetGoods(host, 0));
        order.setSuccessMsg(BillingSdkInterface.SdkGetEvent(host, 0));
        order.setPayCode(BillingSdkInterface.SdkGetBillingPoint(host, 0));
    }

    @After
    public void tearDown() {
        // Every flag is reset here, including any that a test left on after a failed assertion;
        // DsfPayment's key is cleared with null.
        WandouPayImpl.setPaysForTest(false);
        GfanPay.setPaysForTest(false);
        FeeDialog.setPaysForTest(false);
        Purchase.setPaysForTest(false);
        EgameFee.setPaysForTest(false);
        Utils.setPaysForTest(false);
        DsfPayment.setPaysForTest(null);
        AliPay_Sdk.setPaysForTest(false);
        BillingSdkInterface.InitSdk(host, DATA_URL);
        BillingSdkInterface.SdkSetUid(oldUid);
    }

    TelephonyManager phone() {
        return (TelephonyManager) host.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Returns the first child of the window's content frame, which is the root view a dialog or
     * activity set. Tests then pick buttons from it by index.
     */
    static ViewGroup content(android.view.Window window) {
        return (ViewGroup) ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * The log is copied before subList so the result does not track later additions; callers pass
     * a size they took earlier.
     */
    static String sentSince(int from) {
        List<String> sent = new ArrayList<String>(TalkingDataGA.sent);
        return sent.subList(from, sent.size()).toString();
    }

    /** The pollers' order ids of the next seconds, marked paid before the first check. */
    static void markPaidSoon(String head, String timeFormat) {
        // Four ids are marked, one per second from now, because the code under test builds its
        // order id from the clock a little after this call. For example, head FJ2a70071a100a with
        // ssmmHHdd gives 22 characters; padding with 0000 and cutting to 24 makes it end in 00, as
        // the unicom order id does. The 28-character egame ids are left as they are.
        for (int s = 0; s < 4; s++) {
            String id = head + new SimpleDateFormat(timeFormat).format(new Date(System.currentTimeMillis() + s * 1000L));
            StandInServer.markPaid(id.length() < 24 ? (id + "0000").substring(0, 24) : id);
        }
    }

    @Test
    public void payByChannelIdPaysThroughWandouGfanAndNotXiaomi() {
        int n = TalkingDataGA.sent.size();
        WandouPayImpl.setPaysForTest(true);
        PaymentDispatcher.payByChannelId(host, BillingSdkInterface.wdj_id, cb, app, order);
        WandouPayImpl.setPaysForTest(false);
        PaymentDispatcher.payByChannelId(host, BillingSdkInterface.wdj_id, cb, app, order);
        // With the flag off, the same call ends in payFail, so the two calls give exactly one
        // success and then one failure.
        assertEquals("[paySuccess 100, payFail]", heard.toString());
        assertTrue(sentSince(n).contains(" 100钻石 6.0 CNY 100 短信支付, onChargeSuccess:"));

        // Gfan: a one-key guest gets the notice, whose confirm completes the account in the user centre
        GfanUCenter.user = null;
        PaymentDispatcher.payByChannelId(host, BillingSdkInterface.jf_id, cb, app, order);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("游客模式不支持支付功能，请完善帐户资料", shadowOf(notice).getMessage().toString());
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GfanPay.setPaysForTest(true);
        PaymentDispatcher.payByChannelId(host, BillingSdkInterface.jf_id, cb, app, order);
        GfanPay.setPaysForTest(false);
        PaymentDispatcher.payByChannelId(host, BillingSdkInterface.jf_id, cb, app, order);
        // The xiaomi_id call adds nothing to heard, which the four-entry assertion confirms.
        PaymentDispatcher.payByChannelId(host, BillingSdkInterface.xiaomi_id, cb, app, order);
        assertEquals("[paySuccess 100, payFail, paySuccess 100, payFail]", heard.toString());
        // GfanPay's last order holds 60 for good 0's price of 6.
        assertEquals(60, GfanPay.getInstance(host).order.price);
    }

    interface Pay {
        void pay();
    }

    @Test
    public void confirmDialogFirstThenThirdPartyWhenStatusIsOne() {
        Pay[] pays = {
            () -> PaymentDispatcher.payByChannelId(host, BillingSdkInterface.wdj_id, cb, app, order),
            () -> PaymentDispatcher.payChinaMobile(host, cb, app, order),
            () -> PaymentDispatcher.payCmccOrFallback(host, cb, app, order),
            () -> PaymentDispatcher.payMmPurchase(host, cb, app, order),
            () -> PaymentDispatcher.payEgame(host, cb, app, order),
            () -> PaymentDispatcher.payTianyi(host, cb, app, order),
            () -> PaymentDispatcher.payUnicomWo(host, cb, app, order),
            () -> PaymentDispatcher.payKd(host, cb, app, order),
        };
        // keys[i] is the DsfPayment key expected after pays[i] runs in the second loop, so the two
        // arrays must stay aligned.
        String[] keys = {"KEY_DSF", "KEY_CM", "KEY_CM", "KEY_MM", "KEY_CT", "KEY_TY", "KEY_CU", "KEY_KD"};
        PluginSettings.pluginPay = true;
        // With no app secret, the first entry point shows a failure toast and calls payFail before
        // any fee dialog appears, which gives heard its leading payFail.
        PayCredentials.setAppSecret(null);
        pays[0].pay();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        PayCredentials.setAppSecret("SAMPLE_APP_SECRET");
        PayCredentials.setChannel("(多酷)");
        FeeDialog.setPaysForTest(true);
        // With pluginPay on, every entry point shows a FeeDialog naming the good, the price and
        // the channel. Clicking child 1 of its root confirms, and each of the eight confirms adds
        // paySuccess 100.
        for (Pay pay : pays) {
            pay.pay();
            FeeDialog fee = (FeeDialog) ShadowDialog.getLatestDialog();
            assertEquals("您将花费6元购买100钻石(多酷)", fee.feeText);
            content(fee.getWindow()).getChildAt(1).performClick();
        }
        assertEquals("[payFail, paySuccess 100, paySuccess 100, paySuccess 100, paySuccess 100, paySuccess 100, "
                + "paySuccess 100, paySuccess 100, paySuccess 100]", heard.toString());

        // With pluginPay off and status 1, every entry point instead sets DsfPayment.dsfKey and
        // builds an order id of J2_<uid>_100_, then six digits, any two characters and _2015. Its
        // only callback is payCancel.
        PluginSettings.pluginPay = false;
        order.setStatus(1);
        for (int i = 0; i < pays.length; i++) {
            heard.clear();
            pays[i].pay();
            assertEquals(keys[i], DsfPayment.dsfKey);
            assertTrue(PartnerInformation.OrderId, PartnerInformation.OrderId.matches("J2_" + UID + "_100_\\d{6}.._2015"));
            assertEquals("[payCancel]", heard.toString());
        }
    }

    @Test
    public void cmccShowsPayCodeMmReportsItsCodesTianyiAndKdStartBillingActivity() {
        PaymentDispatcher.payCmccOrFallback(host, cb, app, order);
        assertEquals("30000000000001", shadowOf(LoadingDialog.progressDialog).getMessage().toString());

        PaySdkManager.initFromConfig(host, app);
        PaymentDispatcher.payMmPurchase(host, cb, app, order);
        Purchase.setPaysForTest(true);
        PaymentDispatcher.payMmPurchase(host, cb, app, order);
        // As the assertion shows, code 104 reports paySuccess and 103 reports payFail; the first
        // purchase, made without the flag, gives the leading payFail.
        PaySdkManager.purchaseCallback.onBillingFinish(104, null);
        PaySdkManager.purchaseCallback.onBillingFinish(103, null);
        assertEquals("[payFail, paySuccess 100, paySuccess 100, payFail]", heard.toString());

        PaymentDispatcher.payTianyi(host, cb, app, order);
        // Tianyi starts BillingActivity with the pay code as appcode and landscape set. The kd
        // intent, read next, carries the price 6 as costmoney.
        Intent ty = shadowOf(host).getNextStartedActivity();
        assertEquals(BillingActivity.class.getName(), ty.getComponent().getClassName());
        assertEquals("ty 30000000000001 2015 true", ty.getStringExtra("billing") + " " + ty.getStringExtra("appcode")
                + " " + ty.getStringExtra("channelId") + " " + ty.getBooleanExtra("ScreenHorizontal", false));
        PaymentDispatcher.payKd(host, cb, app, order);
        Intent kd = shadowOf(host).getNextStartedActivity();
        assertEquals("kd KEY_KD SAMPLE_SOFT_KEY 6", kd.getStringExtra("billing") + " " + kd.getCharSequenceExtra("company")
                + " " + kd.getCharSequenceExtra("softkey") + " " + kd.getCharSequenceExtra("costmoney"));
    }

    @Test
    public void egamePaysBySmsAndPollsTheOrder() {
        // Without the flag, the first payEgame ends in payCancel, and calling the listener's
        // egameFeeFailed directly adds payFail.
        PaymentDispatcher.payEgame(host, cb, app, order);
        new EgamePayResultListener(app, host, order, cb).egameFeeFailed(1);
        EgameFee.setPaysForTest(true);
        // Ids for the next four seconds are marked paid, so the poll started by the next payEgame
        // finds its order paid and ends in paySuccess.
        markPaidSoon("FJ2_" + UID + "_100_", "yyyyMMddHHmmss");
        PaymentDispatcher.payEgame(host, cb, app, order);
        waitFor(() -> heard.size() == 3);
        assertEquals("[payCancel, payFail, paySuccess 100]", heard.toString());
        assertTrue(StandInServer.received("/boss/find/orderstatus").contains(
                "orderid=" + EgameFee.orderId + "&productid=2035&channelid=2108"));
    }

    @Test
    public void unicomPostsTheOrderAndPaysOrFails() {
        shadowOf(phone()).setDeviceId("860000000000001");
        // posted counts the earlier order posts, so get(posted) returns this call's XML.
        int posted = StandInServer.received("/boss/wostore/order").size();
        PaymentDispatcher.payUnicomWo(host, cb, app, order);
        // The post and the callback arrive asynchronously, so the test waits for both the new post
        // and the single payFail.
        waitFor(() -> StandInServer.received("/boss/wostore/order").size() > posted && heard.size() == 1);
        String xml = StandInServer.received("/boss/wostore/order").get(posted);
        // The XML order id uses a as its separator, with eight digits and a trailing 00, and
        // payfee 600 is the price 6 times 100.
        assertTrue(xml, xml.matches("(?s).*<orderid>FJ2a" + UID + "a100a\\d{8}00</orderid>.*<feename>100钻石</feename><payfee>600</payfee>.*"));
        Utils.setPaysForTest(true);
        markPaidSoon("FJ2a" + UID + "a100a", "ssmmHHdd");
        PaymentDispatcher.payUnicomWo(host, cb, app, order);
        waitFor(() -> heard.size() == 2);
        assertEquals("[payFail, paySuccess 100]", heard.toString());
    }

    @Test
    public void dsfOrderAndKeysBecomeTheEvent() throws Exception {
        // payByDsf makes an id starting with J2_ and initDsfOrder one starting with FJ2_. The
        // null-app call shows the failure toast, and the three calls together leave payCancel and
        // then payFail.
        PaymentDispatcher.payByDsf(host, cb, app, order, "dsf");
        assertTrue(PartnerInformation.OrderId.startsWith("J2_" + UID + "_100_"));
        PaymentDispatcher.initDsfOrder(host, null, cb, app, order, "dsf");
        assertTrue(PartnerInformation.OrderId.startsWith("FJ2_" + UID + "_100_"));
        PaymentDispatcher.payByDsf(host, cb, null, order, "dsf");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("[payCancel, payFail]", heard.toString());
        // doc is copied before put, so later loads start from the config as it was fetched.
        BillingConfig.load(new JSONObject(doc.toString()).put("dsfPay", true));
        // The keys come in triples: a DsfPayment result key, an expected event name and an
        // expected charge text. For i = 3 the loop gives keys[3] to DsfPayment and expects keys[4]
        // as an onEvent name and keys[5] among the new entries.
        String[] keys = {"Qmoney", "Qmoney_100", "快钱支付", "Unionbank", "YL_100", "银联支付", "Yeepay", "YB_100", "易宝支付",
                "Mo9", "MO9_100", "Mo9支付", "cft", "CFT_100", "财付通支付"};
        for (int i = 0; i < keys.length; i += 3) {
            int n = TalkingDataGA.sent.size();
            DsfPayment.setPaysForTest(keys[i]);
            PaymentDispatcher.payByDsf(host, cb, app, order, "dsf");
            // The trailing space stops an event name from matching a longer name that merely
            // starts with it.
            assertTrue(keys[i], sentSince(n).contains("onEvent:" + keys[i + 1] + " "));
            assertTrue(keys[i], sentSince(n).contains(keys[i + 2]));
        }
    }

    /** "toast/charge's event name" */
    String result(boolean success, String event) {
        // The counts are taken first so only the toast and charge caused by this notifyPayResult
        // call are reported.
        int n = TalkingDataGA.sent.size(), toasts = ShadowToast.shownToastCount();
        PaymentDispatcher.notifyPayResult(host, success, 100, "100钻石", "6", "到账", event, "0");
        // When a charge was sent, the regex keeps the text between " CNY 100 " and the next comma,
        // which is the charge's label; no charge gives an empty string.
        String sent = sentSince(n), charge = sent.contains("onChargeRequest:") ? sent.replaceAll("(?s).* CNY 100 ([^,]*),.*", "$1") : "";
        // The result joins the new toast text, or - when none was shown, with the label, so a call
        // with no toast and no charge reads "-/".
        return (ShadowToast.shownToastCount() > toasts ? ShadowToast.getTextOfLatestToast() : "-") + "/" + charge;
    }

    @Test
    public void notifyPayResultToastsAndSendsTheCharge() throws Exception {
        // The default config shows a toast for both outcomes but sends a charge only on success.
        assertEquals("到账/短信支付", result(true, "JH_100"));
        assertEquals("到账/", result(false, "JH_100"));
        // With channelType wdj_id and toastMode 0, no toast appears and the label depends on the
        // event: the YL_ and ZFB_ events get their own labels, while Mo9_100 and JH100 share one.
        BillingConfig.load(new JSONObject(doc.toString()).put("channelType", BillingSdkInterface.wdj_id).put("toastMode", 0).put("dsfPay", true));
        assertEquals("-/银联支付", result(true, "YL_100"));
        assertEquals("-/支付宝支付", result(true, "ZFB_100"));
        assertEquals("-/第三方支付", result(true, "Mo9_100"));
        assertEquals("-/第三方支付", result(true, "JH100"));
        BillingConfig.load(new JSONObject(doc.toString()).put("channelType", BillingSdkInterface.xiaomi_id));
        assertEquals("到账/短信支付", result(true, "JH_100"));
    }

    @Test
    public void billingUiShowsChannelsAndLaunchesEach() {
        shadowOf(phone()).setSimOperator("46000");
        PaySdkManager.payInfo = order;
        // Seven channel ids give the two rows checked below: three buttons and then four.
        BillingUI.setPayChannels("1,2,3,5,6,7,8");
        BillingUI.setPayCallback(new PayResultHandler(host, 0, cb));
        BillingUI.startBillingActivity(host, true);
        Intent started = shadowOf(host).getNextStartedActivity();
        BillingUI ui = Robolectric.buildActivity(BillingUI.class, started).setup().get();
        ViewGroup rows = (ViewGroup) content(ui.getWindow()).getChildAt(1);
        ViewGroup first = (ViewGroup) rows.getChildAt(0), second = (ViewGroup) rows.getChildAt(1);
        assertEquals("3+4", first.getChildCount() + "+" + second.getChildCount());

        AliPay_Sdk.setPaysForTest(true);
        // The first button pays through AliPay_Sdk with an FJ2_ order id and finishes the screen.
        first.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AliPay_Sdk.orderId.startsWith("FJ2_" + UID + "_100_"));
        assertTrue(ui.isFinishing());
        first.getChildAt(1).performClick();
        // The second button starts an activity for a result with fee 600. Feeding back 0000 gives
        // paySuccess, and 8001 gives payFail.
        Intent union = shadowOf(ui).getNextStartedActivityForResult().intent;
        assertEquals("600", union.getStringExtra("fee"));
        shadowOf(ui).receiveResult(union, Activity.RESULT_OK, Star_Upomp.resultForTest("0000"));
        shadowOf(ui).receiveResult(union, Activity.RESULT_OK, Star_Upomp.resultForTest("8001"));
        assertEquals("[paySuccess 100, paySuccess 100, payFail]", heard.toString());
        // Clearing the started activities makes the next read return the third button's intent,
        // whose role is <uid>_2015.
        shadowOf(ui).clearNextStartedActivities();
        first.getChildAt(2).performClick();
        assertEquals(UID + "_2015", shadowOf(ui).getNextStartedActivity().getStringExtra("role"));

        second.getChildAt(0).performClick();
        // The order id minus its first character is the orderNo the next page must carry. That
        // page opens later, so the test waits for a started activity first.
        String orderNo = PartnerInformation.OrderId.substring(1);
        waitFor(() -> shadowOf(ui).peekNextStartedActivity() != null);
        assertEquals("http://billing.example:8081/BOSS_Pay/cft.jsp?orderNo=" + orderNo, shadowOf(ui).getNextStartedActivity().getDataString());
        for (int i = 1; i < 3; i++) {
            second.getChildAt(i).performClick();
            // Lower-casing lets the other two buttons' queries be matched regardless of case.
            String url = shadowOf(ui).getNextStartedActivity().getDataString().toLowerCase();
            assertTrue(url, url.contains("&orderno=" + PartnerInformation.OrderId.substring(1).toLowerCase() + "&orderamount=6&")
                    && url.contains("&productname=100钻石&") && url.contains("&ext1=" + UID + "_100&"));
        }

        // A second screen built from the same intent checks that the fourth button of row two
        // finishes it. Back press then shows the cancel toast and reports payCancel.
        BillingUI again = Robolectric.buildActivity(BillingUI.class, started).setup().get();
        ((ViewGroup) ((ViewGroup) content(again.getWindow()).getChildAt(1)).getChildAt(1)).getChildAt(3).performClick();
        assertTrue(again.isFinishing());
        again.onBackPressed();
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertEquals("payCancel", heard.get(heard.size() - 1));
    }

    @Test
    public void loginButtonsOpenTheTarget() {
        String[] names = {"豌豆荚登录", "小米登录", "机锋登录"};
        // null marks the button that starts nothing and leaves the screen open; the other two open
        // targetClass and finish.
        String[] opened = {Activity.class.getName(), null, Activity.class.getName()};
        for (int i = 0; i < 3; i++) {
            // A fresh screen is built each round because a click may have finished the previous
            // one.
            Intent login = new Intent(host, BillingActivity.class).putExtra("targetClass", Activity.class.getName());
            BillingActivity screen = Robolectric.buildActivity(BillingActivity.class, login).setup().get();
            TextView button = (TextView) content(screen.getWindow()).getChildAt(i);
            assertEquals(names[i], button.getText().toString());
            button.performClick();
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(names[i], opened[i], next == null ? null : next.getComponent().getClassName());
            assertEquals(names[i], opened[i] != null, screen.isFinishing());
        }
    }
}
