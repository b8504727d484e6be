/*
 * Drives the StatisticsManager calls that the native game makes, then checks two things: the
 * request bodies that StandInServer records and the values StatisticsManager hands back. Each test
 * starts the game through TestSupport and sets a uid. Where a reply is cached in a static field,
 * the test nulls that field by reflection so that a fresh answer can be told apart from one left
 * by an earlier test. Because the requests run off the test thread, every check polls with
 * TestSupport.waitFor. StandInServer keeps bodies from earlier tests, so requests are matched by
 * path and body prefix.
 */
package ru.pelraro.games.BattleCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.plugin.Billing.BillingSdkInterface;
import com.tendcloud.tenddata.TalkingDataGA;
import com.update.push.tool.core.Updater;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import ru.pelraro.games.JungleHeat.JungleHeatActivity;
import standin.StandInServer;
import testsupport.TestSupport;

/** The game-server calls of StatisticsManager, made as the C++ game makes them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GameServerTest {

    /** Waits until the server got a request to path whose body starts with sent. */
    private static void waitReceived(String path, String sent) {
        // Any recorded body that starts with sent satisfies the wait, so parameters after the
        // prefix are not checked and an identical earlier request would also count.
        TestSupport.waitFor(() -> StandInServer.received(path).stream().anyMatch(s -> s.startsWith(sent)));
    }

    @Test
    public void rollNoticeComesBackAtStart() throws Exception {
        try {
            StandInServer.setRollNotice("今晚八点维护");
            // noticeText is nulled so that the wait below ends only when this start's notice has
            // arrived, not on one cached from a previous start.
            ReflectionHelpers.setStaticField(StatisticsManager.class, "noticeText", null);
            TestSupport.startGame();
            TestSupport.waitFor(() -> StatisticsManager.getscrollText(0) != null);
            assertEquals("今晚八点维护", StatisticsManager.getscrollText(0));
            // A non-empty notice switches the scroll text on; with the empty notice below,
            // getscrollText returns "" rather than null, so the wait still ends and OpenscrollText
            // is false.
            assertTrue(StatisticsManager.OpenscrollText());

            StandInServer.setRollNotice("");
            ReflectionHelpers.setStaticField(StatisticsManager.class, "noticeText", null);
            TestSupport.startGame();
            TestSupport.waitFor(() -> StatisticsManager.getscrollText(0) != null);
            assertEquals("", StatisticsManager.getscrollText(0));
            assertFalse(StatisticsManager.OpenscrollText());
        } finally {
            // The default notice is read back from the stub file in finally, so later tests see it
            // even when an assertion above fails.
            StandInServer.setRollNotice(String.join("", Files.readAllLines(Paths.get("stubs/server/rollnotice.txt"))).trim());
        }
    }

    @Test
    public void rebatesArePostedAndAnswered() {
        TestSupport.startGame();
        // The body expected below is built from these values: uid 5201 becomes game_id and
        // payMoney 30 becomes moeny, giving "game_id=5201&moeny=30&visible=true".
        StatisticsManager.SetUid(5201);
        StatisticsManager.payMoney = 30;
        ReflectionHelpers.setStaticField(StatisticsManager.class, "fanliText", null);
        StatisticsManager.getVisiableButton(true);
        waitReceived("/jh/jungleheat/cumulativerebate/showCumulativeRebates", "game_id=5201&moeny=30&visible=true");
        TestSupport.waitFor(() -> StatisticsManager.getchonzhiText(0) != null);
        assertEquals("累计充值30元，返利30钻石", StatisticsManager.getchonzhiText(0));
        assertTrue(StatisticsManager.OpenleifanText());
        // payMoney is expected back at 0 once the report is answered.
        assertEquals(0, StatisticsManager.payMoney);

        StatisticsManager.fanlimoney = 30;
        ReflectionHelpers.setStaticField(StatisticsManager.class, "lifanText", null);
        // The argument becomes the diamonds field and fanlimoney the moeny field, giving
        // "game_id=5201&moeny=30&diamonds=300"; fanlimoney is then expected to be 0.
        StatisticsManager.setSavegetifytoSever(300);
        waitReceived("/jh/jungleheat/immediatelyrebate/showImmediatelyRebates", "game_id=5201&moeny=30&diamonds=300");
        TestSupport.waitFor(() -> StatisticsManager.getlifanText(0) != null);
        assertEquals("充值30元，立即返利300钻石", StatisticsManager.getlifanText(0));
        assertTrue(StatisticsManager.OpenlifanText());
        assertEquals(0, StatisticsManager.fanlimoney);

        // a player with no rebate: empty answers, nothing to show
        StatisticsManager.SetUid(5202);
        ReflectionHelpers.setStaticField(StatisticsManager.class, "fanliText", null);
        ReflectionHelpers.setStaticField(StatisticsManager.class, "lifanText", null);
        // For uid 5202 the server answers both calls with empty text: the waits still end because
        // the texts become "" rather than null, and both Open checks are false.
        StatisticsManager.getVisiableButton(false);
        StatisticsManager.setSavegetifytoSever(0);
        TestSupport.waitFor(() -> StatisticsManager.getchonzhiText(0) != null && StatisticsManager.getlifanText(0) != null);
        assertEquals("", StatisticsManager.getchonzhiText(0));
        assertFalse(StatisticsManager.OpenleifanText());
        assertEquals("", StatisticsManager.getlifanText(0));
        assertFalse(StatisticsManager.OpenlifanText());
    }

    @Test
    public void gmMailSendReadDeleteAndClaim() throws Exception {
        TestSupport.startGame();
        StatisticsManager.SetUid(5301);
        // The text holds spaces, an ampersand and a percent sign, so the form body carries it
        // URL-encoded; the expected prefix encodes it with UTF-8 in the same way.
        String text = "充值没到账 & 100%";
        StatisticsManager.sendEmaitoGM(text);
        waitReceived("/gm/client/emailSave", "uid=5301&nick=&content=" + URLEncoder.encode(text, "utf-8"));
        // getGMEmail returns the player's GM mails as a JSON array string, with one entry after
        // the send and "[]" after the delete.
        JSONArray mine = new JSONArray(StatisticsManager.getGMEmail(0));
        assertEquals(1, mine.length());
        assertEquals(text, mine.getJSONObject(0).getString("content"));
        int id = mine.getJSONObject(0).getInt("id");
        StatisticsManager.RemoveGMEmail(id);
        waitReceived("/gm/client/delEmailJson", "uid=5301&id=" + id);
        assertEquals("[]", StatisticsManager.getGMEmail(0));

        // The server holds two system mails for this player. Claiming the first with getXTdemion
        // marks it received, and removing the second leaves only the first.
        JSONArray system = new JSONArray(StatisticsManager.getXTEmail(0));
        assertEquals(2, system.length());
        int first = system.getJSONObject(0).getInt("id");
        int second = system.getJSONObject(1).getInt("id");
        StatisticsManager.getXTdemion(first);
        waitReceived("/gm/client/sendRecieve", "uid=5301&id=" + first);
        StatisticsManager.RemoveXTEmail(second);
        waitReceived("/gm/client/delSendJson", "uid=5301&id=" + second);
        system = new JSONArray(StatisticsManager.getXTEmail(0));
        assertEquals(1, system.length());
        assertEquals(first, system.getJSONObject(0).getInt("id"));
        assertTrue(system.getJSONObject(0).getBoolean("received"));
    }

    @Test
    public void diamondReportsGoToTheServer() {
        TestSupport.startGame();
        StatisticsManager.SetUid(5401);
        // The six reports named by a reason send that reason and their amount. CleaningMap and
        // CompleteAchievements go out with STATUS=1, the other four with STATUS=0.
        StatisticsManager.MakeSoldiersFaster("加速造兵", 11);
        StatisticsManager.ConstructionManager("建筑工人", 12);
        StatisticsManager.BuyingCoins("购买金币", 13);
        StatisticsManager.BuyingOil("购买石油", 14);
        StatisticsManager.CleaningMap("清理地图", 15);
        StatisticsManager.CompleteAchievements("完成成就", 16);
        // These two calls take numeric codes; the expected bodies show the reason text they are
        // reported under, and a DIAMOND=10 for the click, which passes no amount.
        StatisticsManager.getSpeedEvent(61001, 17);
        StatisticsManager.ClickStatisticsEvent(1002);
        String path = "/gm/client/diamondinfo";
        waitReceived(path, "UID=5401&DIAMOND=11&STATUS=0&REASON=加速造兵");
        waitReceived(path, "UID=5401&DIAMOND=12&STATUS=0&REASON=建筑工人");
        waitReceived(path, "UID=5401&DIAMOND=13&STATUS=0&REASON=购买金币");
        waitReceived(path, "UID=5401&DIAMOND=14&STATUS=0&REASON=购买石油");
        waitReceived(path, "UID=5401&DIAMOND=15&STATUS=1&REASON=清理地图");
        waitReceived(path, "UID=5401&DIAMOND=16&STATUS=1&REASON=完成成就");
        waitReceived(path, "UID=5401&DIAMOND=17&STATUS=0&REASON=防护盾");
        waitReceived(path, "UID=5401&DIAMOND=10&STATUS=0&REASON=每日领取");
        // Alongside the server reports, each analytics call is recorded in TalkingDataGA.sent as a
        // string; a purchase, a reward and two events are checked here.
        assertTrue(TalkingDataGA.sent.contains("onPurchase:Speed_Soldier 1 11"));
        assertTrue(TalkingDataGA.sent.contains("onPurchase:购买石油 1 14"));
        assertTrue(TalkingDataGA.sent.contains("onReward:16 完成成就"));
        assertTrue(TalkingDataGA.sent.contains("onEvent:Buy_Shield_1Day {times=1}"));
        assertTrue(TalkingDataGA.sent.contains("onEvent:Get_Login_ThreeDay {times=1}"));
    }

    @Test
    public void setUserInfoStoresThePlayerAndStartsTheRunOnce() {
        JungleHeatActivity game = TestSupport.startGame();
        String doc = "/JungleHeat/BD/jheat_20140613";
        // billing data loaded for this run (BillingSdkInterface keeps the context of the run that loaded it),
        // and a player whose prize of today waits (no streak kept)
        BillingSdkInterface.InitSdk(game, "http://files.example" + doc);
        // Clearing billing_sdk removes any stored streak, so dailyprizeReq finds a prize due,
        // reads the billing document and reports AddDailyPrize to the native side.
        game.getSharedPreferences("billing_sdk", Context.MODE_PRIVATE).edit().clear().commit();
        System.clearProperty("native.AddDailyPrize.count");
        StatisticsManager.dailyprizeReq();
        TestSupport.waitFor(() -> System.getProperty("native.AddDailyPrize.count") != null);
        // The number of document reads so far, so the check below can show that setUserInfo reads
        // it exactly once more.
        int docReads = StandInServer.received(doc).size();
        System.clearProperty("native.AddDailyPrize.count");
        // With update_flag false, setUserInfo runs its once-a-run start-up in this test; the
        // second call below is then expected to start nothing.
        ReflectionHelpers.setStaticField(StatisticsManager.class, "update_flag", false);
        StatisticsManager.setUserInfo("丛林勇士", 5501, 7, 90, 4);
        assertEquals("5501", BillingSdkInterface.SdkGetUid());
        TestSupport.waitFor(() -> System.getProperty("native.AddDailyPrize.count") != null);
        assertEquals(docReads + 1, StandInServer.received(doc).size());
        waitReceived("/jh/jungleheat/cumulativerebate/showCumulativeRebates", "game_id=5501&");
        waitReceived("/jh/jungleheat/immediatelyrebate/showImmediatelyRebates", "game_id=5501&");
        // The prefix ends at imei=, so the imei value is not checked.
        waitReceived("/jh/mac/version", "gameuid=5501&uniqueId=a1b2c3d4e5f60718&imei=");
        assertTrue(TalkingDataGA.sent.contains("setAccountName:5501 丛林勇士"));
        assertEquals("5501", Updater.uid);

        // once a run: a second player info starts nothing again
        int macs = StandInServer.received("/jh/mac/version").size();
        // A second player with uid 5502: Updater.uid stays 5501 and no new MAC/version request is
        // recorded.
        StatisticsManager.setUserInfo("丛林勇士", 5502, 8, 90, 4);
        // A wait whose condition is always true gives background work one pass before the counts
        // are compared.
        TestSupport.waitFor(() -> true);
        assertEquals("5501", Updater.uid);
        assertEquals(macs, StandInServer.received("/jh/mac/version").size());
    }

    @Test
    public void randomNickname() {
        TestSupport.startGame();
        // The nickname comes from a POST to /jh/random/nickname, which the server records.
        String name = StatisticsManager.getnameServerDataJson(0);
        assertTrue(name, name.length() > 0);
        assertTrue(StandInServer.received("/jh/random/nickname").size() > 0);
        // unreachable server (nothing listens on port 9 of loopback): the same POST path gives null
        assertNull(StatisticsManager.getDataFromServer("http://127.0.0.1:9/jh/random/nickname", ""));
    }
}
