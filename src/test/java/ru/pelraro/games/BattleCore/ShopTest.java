/*
 * Drives the shop calls the native game makes through StatisticsManager, BillingSdkInterface,
 * DkPlatform and XmlHandler. It checks prices, order ids, toasts, analytics strings and the
 * requests recorded by StandInServer. setUp starts a fresh game for each test. Unless a test
 * switches paying on with setPaysForTest(true), a buy ends with the cancel toast; tearDown
 * switches paying off again. Since StandInServer keeps bodies from earlier tests, sentBy picks
 * requests by path and by a body prefix that holds the uid.
 */
package ru.pelraro.games.BattleCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.android.plugin.Billing.BillingSdkInterface;
import com.bridetra.platform.DkPlatform;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import ru.pelraro.games.JungleHeat.JungleHeatActivity;
import standin.StandInServer;
import testsupport.TestSupport;

/** The shop as the C++ game drives it: prices, buying through the Dk platform, first charge, the pay XML. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    /**
     * Each product id is this prefix followed by a diamond count, such as SKU + "100".
     */
    private static final String SKU = "ru.pelraro.games.jungleheat.diamonds";
    private JungleHeatActivity game;

    @Before
    public void setUp() {
        game = TestSupport.startGame();
    }

    @After
    public void tearDown() {
        DkPlatform.setPaysForTest(false);
    }

    /**
     * Returns, in recorded order, the bodies sent to path that start with prefix; with a uid in
     * the prefix, other tests' requests drop out.
     */
    private static List<String> sentBy(String path, String prefix) {
        List<String> mine = new ArrayList<String>();
        for (String body : StandInServer.received(path)) {
            if (body.startsWith(prefix)) {
                mine.add(body);
            }
        }
        return mine;
    }

    @Test
    public void pricesLoadTheBillingDataAndReachTheGameOnTheUiThread() throws Exception {
        // Replacing prices with six zeros makes getProductsInfo load the billing data again.
        ReflectionHelpers.setStaticField(BillingSdkInterface.class, "prices", new int[6]);
        System.clearProperty("native.updateProducts");
        // The call runs on another thread and is joined. The property is still null right after
        // the join, which shows the update reaches the game later, on the UI thread.
        Thread glThread = new Thread(() -> StatisticsManager.getProductsInfo(SKU + "100;" + SKU + "550;" + SKU + "14500"));
        glThread.start();
        glThread.join();
        assertEquals(null, System.getProperty("native.updateProducts"));
        TestSupport.waitFor(() -> System.getProperty("native.updateProducts") != null);
        // Each SKU is followed by its price, giving 6元 for 100, 30元 for 550 and 500元 for 14500.
        assertEquals(SKU + "100;6元;" + SKU + "550;30元;" + SKU + "14500;500元",
                System.getProperty("native.updateProducts"));
        assertEquals(1000, StatisticsManager.getDiamondInfo(SKU + "1300"));
    }

    @Test
    public void unpaidBuyIsCancelled() {
        StatisticsManager.getProductsInfo(SKU + "100");
        StatisticsManager.SetUid(4101);
        ShadowLog.clear();
        // The last argument becomes the SDK uid, 4102, while the order id takes the uid from
        // SetUid, 4101. As the order id and log line show, the 2700 SKU is sold as 2200 diamonds
        // at price=100.
        StatisticsManager.sendcmd(SKU + "2700", "丛林勇士", 5, 4102);
        assertEquals("4102", BillingSdkInterface.SdkGetUid());
        assertTrue(StatisticsManager.orderId, StatisticsManager.orderId.startsWith("FJ2_4101_2200_"));
        assertEquals("dkUniPayForCoin 2200钻石 price=100 order=" + StatisticsManager.orderId + " paid=false",
                ShadowLog.getLogsForTag("DkPlatform").get(0).msg);
        // With paying off, the platform returns paid=false and the cancel toast is shown.
        assertEquals("支付取消！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quickBuyBuysTheNoticeBillingPoint() {
        StatisticsManager.getProductsInfo(SKU + "100");
        StatisticsManager.SetUid(4111);
        ShadowToast.reset();
        // quickbuy picks the 550 SKU, so the order id starts FJ2_4111_550_ and the unpaid buy is
        // cancelled.
        StatisticsManager.quickbuy();
        assertEquals(SKU + "550", StatisticsManager.currentSku);
        assertTrue(StatisticsManager.orderId, StatisticsManager.orderId.startsWith("FJ2_4111_550_"));
        assertEquals("支付取消！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidAndConfirmedBuyClosesTheShopAndReportsTheOrder() {
        StatisticsManager.getProductsInfo(SKU + "100");
        StatisticsManager.SetUid(4201);
        DkPlatform.setPaysForTest(true);
        String closes = System.getProperty("native.closeshop.count", "0");
        TalkingDataGA.sent.clear();
        // The stand-in server answers under its class lock: holding it, the order is marked paid
        // before the first status check is answered.
        synchronized (StandInServer.class) {
            StatisticsManager.sendcmd(SKU + "100", "丛林勇士", 5, 4201);
            StandInServer.markPaid(StatisticsManager.orderId);
        }
        final String order = StatisticsManager.orderId;
        assertTrue(order, order.startsWith("FJ2_4201_100_"));
        TestSupport.waitFor(() -> ShadowToast.showedToast("支付成功"));
        // A paid order closes the shop exactly once, so the native closeshop counter grows by one.
        assertEquals(Integer.parseInt(closes) + 1, Integer.parseInt(System.getProperty("native.closeshop.count")));
        assertTrue(TalkingDataGA.sent.toString(), TalkingDataGA.sent.toString().contains(" 100钻石 6.0 CNY 100 百度多酷"));
        assertTrue(TalkingDataGA.sent.toString(), TalkingDataGA.sent.toString().contains("onEvent:JH_100 "));
        // The status query sends the order id with fixed productid 2035 and channelid 2015.
        assertTrue(StandInServer.received("/BOSS_iFree/find/orderstatus").contains("orderid=" + order + "&productid=2035&channelid=2015"));
        // The extra-info report arrives once for this uid, with the order id as its last field.
        TestSupport.waitFor(() -> sentBy("/BOSS_iFree/userExtraInfo", "uid=4201&").size() == 1);
        assertTrue(sentBy("/BOSS_iFree/userExtraInfo", "uid=4201&").get(0).endsWith("&uorder=" + order));
        // After a paid order, FirstCharge returns 1.
        assertEquals(1, StatisticsManager.FirstCharge(901));
    }

    @Test
    public void firstChargeDoublesAndRechargeReportsTheYuanPaid() {
        StatisticsManager.getProductsInfo(SKU + "100");
        StatisticsManager.SetUid(4301);
        // With the charge value set to false, FirstCharge returns 2 for both 408 and 901, and
        // still returns 2 after the recharge of 99.
        BillingSdkInterface.setChargeValue(false);
        assertEquals(2, StatisticsManager.FirstCharge(408));
        StatisticsManager.rechargeDiamondsSum(99);
        assertEquals(2, StatisticsManager.FirstCharge(901));
        StatisticsManager.rechargeDiamondsSum(200);
        // After the recharges of 99 and 200, exactly one report per rebate path is expected, both
        // with moeny=6, and payMoney and fanlimoney are back at 0; FirstCharge then returns 1.
        TestSupport.waitFor(() -> sentBy("/jh/jungleheat/immediatelyrebate/showImmediatelyRebates", "game_id=4301&").size() == 1
                && sentBy("/jh/jungleheat/cumulativerebate/showCumulativeRebates", "game_id=4301&").size() == 1
                && StatisticsManager.payMoney == 0 && StatisticsManager.fanlimoney == 0);
        assertEquals("game_id=4301&moeny=6&diamonds=0",
                sentBy("/jh/jungleheat/immediatelyrebate/showImmediatelyRebates", "game_id=4301&").get(0));
        assertEquals("game_id=4301&moeny=6&visible=false",
                sentBy("/jh/jungleheat/cumulativerebate/showCumulativeRebates", "game_id=4301&").get(0));
        assertEquals(1, StatisticsManager.FirstCharge(901));
        StatisticsManager.rechargeDiamondsSum(550);
        TestSupport.waitFor(() -> sentBy("/jh/jungleheat/immediatelyrebate/showImmediatelyRebates", "game_id=4301&").size() == 2);
        // The recharge of 550 diamonds is reported as moeny=30, the price listed for the 550 SKU.
        assertEquals("game_id=4301&moeny=30&diamonds=0",
                sentBy("/jh/jungleheat/immediatelyrebate/showImmediatelyRebates", "game_id=4301&").get(1));
    }

    @Test
    public void payXmlHasItsFifteenFieldsAndSendXmlPostsIt() throws Exception {
        StatisticsManager.getProductsInfo(SKU + "100");
        StatisticsManager.SetUid(4401);
        shadowOf(game.getSystemService(TelephonyManager.class)).setDeviceId("860000000004401");
        String xml = XmlHandler.createXml(game, 0, "WO_4401");
        List<String> tags = new ArrayList<String>();
        // Collects each simple <tag>value</ pair in document order, so the tag list also checks
        // the order of the fifteen fields.
        Matcher m = Pattern.compile("<(\\w+)>([^<]*)</").matcher(xml);
        StringBuilder values = new StringBuilder();
        while (m.find()) {
            tags.add(m.group(1));
            values.append(m.group(2)).append('|');
        }
        assertEquals("[orderid, appname, feename, payfee, appdeveloper, gameaccount, macaddress, appid, ipaddress,"
                + " serviceid, channelid, cpid, ordertime, imei, appversion]", tags.toString());
        // The order id and uid are checked exactly. The MAC may be hex digits or empty, the IP
        // address any digits, ordertime fourteen digits and imei the id set above.
        assertTrue(values.toString(), values.toString().matches("WO_4401\\|真正男子汉\\|100钻石\\|600\\|Example Developer Co\\.\\|4401\\|"
                + "[0-9a-f]*\\|SAMPLE_CU_APPID\\|\\d*\\|30000000000001\\|00012243\\|SAMPLE_CU_CPID\\|\\d{14}\\|860000000004401\\|3\\.5\\.2\\.1\\|"));
        // sendXml returns the server's answer, and the last recorded order equals the document; an
        // address where nothing listens gives "".
        assertEquals("ok", XmlHandler.sendXml("http://pay-server.example:8081/boss/wostore/order", xml));
        List<String> orders = StandInServer.received("/boss/wostore/order");
        assertEquals(xml, orders.get(orders.size() - 1));
        assertEquals("", XmlHandler.sendXml("http://127.0.0.1:9/", xml));

        // Wi-Fi off (no hardware address) and no IMEI: the whole document, those fields empty
        WifiInfo off = ShadowWifiInfo.newInstance();
        shadowOf(off).setMacAddress(null);
        shadowOf(game.getSystemService(WifiManager.class)).setConnectionInfo(off);
        shadowOf(game.getSystemService(TelephonyManager.class)).setDeviceId(null);
        xml = XmlHandler.createXml(game, 0, "WO_4402");
        assertTrue(xml, xml.contains("<macaddress></macaddress>") && xml.contains("<imei></imei>")
                && xml.endsWith("<appversion>3.5.2.1</appversion></paymessages>"));
    }
}
