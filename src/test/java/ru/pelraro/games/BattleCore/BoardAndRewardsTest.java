package ru.pelraro.games.BattleCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;

import com.android.plugin.Billing.BillingSdkInterface;
import com.example.democonvert.ConvertStart;
import com.tendcloud.tenddata.TalkingDataGA;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import ru.pelraro.games.JungleHeat.JungleHeatActivity;
import standin.StandInServer;
import testsupport.TestSupport;

/** Notice board, daily prize, statistics events, sensitive words, sharing and redeem codes, as the C++ game calls them. */
@RunWith(RobolectricTestRunner.class)
public class BoardAndRewardsTest {
    private static final String SKUS = "ru.pelraro.games.jungleheat.diamonds100;ru.pelraro.games.jungleheat.diamonds550";
    private static final String REDEEM = "/UserPool/userPool/adCount/checkcode";

    /** A new run: nothing loaded, board not shown yet. */
    private static JungleHeatActivity newRun() {
        // Resets the static fields these tests read (a six-slot zeroed prices array, the
        // notice-finished flag and the board-shown flag), so results depend only on this test's
        // calls.
        JungleHeatActivity game = TestSupport.startGame();
        ReflectionHelpers.setStaticField(BillingSdkInterface.class, "prices", new int[6]);
        BillingSdkInterface.FinishNotice = false;
        ReflectionHelpers.setStaticField(StatisticsManager.class, "enable_gonggaoflag", false);
        return game;
    }

    @Test
    public void noticeBoardShowsTheLoadedBoardOnce() {
        newRun();
        // The board counts as downloaded only after the product info request; before it the call
        // returns false.
        assertFalse(StatisticsManager.DownLoadBillBoardFinished());
        StatisticsManager.getProductsInfo(SKUS);
        assertTrue(StatisticsManager.DownLoadBillBoardFinished());
        assertEquals(3, StatisticsManager.getBillBoardCount());
        assertEquals("公告", StatisticsManager.getBillBoardTitle(0));
        assertEquals(215, StatisticsManager.getTitleColor(1));
        assertEquals("首次充值任意档位钻石翻倍。", StatisticsManager.getBillBoardContent(1));
        assertEquals("255;128;0", StatisticsManager.getBillBoardColor(1));
        // These two colour lookups must return 128 and 255.
        assertEquals(128, StatisticsManager.getRgbColor(1, 1));
        assertEquals(255, StatisticsManager.getRgbColor(2, 1));
        assertEquals("Arial", StatisticsManager.getBillBoardFont());
        assertTrue(StatisticsManager.enablebaidu());
        // The board is shown once: after showbillboard, the downloaded check returns false again.
        assertTrue(StatisticsManager.showbillboard());
        assertFalse(StatisticsManager.DownLoadBillBoardFinished());
    }

    @Test
    public void dailyPrizeIsAddedUntilClaimedAndGiftsListed() {
        JungleHeatActivity game = newRun();
        StatisticsManager.getProductsInfo(SKUS);
        assertEquals(2, StatisticsManager.getItemCount());
        assertEquals("首充双倍", StatisticsManager.getItemMisc(0));
        assertEquals("连续登录七天共可领取70钻石", StatisticsManager.getItemContent(1));
        // Bonuses are read by day index; day 0 gives 5 and day 6 gives 16.
        assertEquals(5, StatisticsManager.GetDiamondsBonus(0));
        assertEquals(16, StatisticsManager.GetDiamondsBonus(6));
        // Clearing the billing preferences and both static flags makes the next request behave
        // like a first login.
        game.getSharedPreferences("billing_sdk", Context.MODE_PRIVATE).edit().clear().commit(); // a new player
        ReflectionHelpers.setStaticField(StatisticsManager.class, "dailyprize", false);
        ReflectionHelpers.setStaticField(StatisticsManager.class, "popdailyprize", false);
        // The property is cleared so the wait ends only when this request records a new
        // AddDailyPrize.
        System.clearProperty("native.AddDailyPrize.count");
        StatisticsManager.dailyprizeReq();
        TestSupport.waitFor(() -> System.getProperty("native.AddDailyPrize.count") != null);
        // Seven day slots separated by ';': 1 marks the first day's prize as waiting.
        assertEquals("1;0;0;0;0;0;0;", StatisticsManager.DiamondsBonusState());
        assertTrue(StatisticsManager.enablegift());
        assertTrue(StatisticsManager.enablePopDailyPrize());
        // The daily prize pops up only once; the second call returns false.
        assertFalse(StatisticsManager.enablePopDailyPrize());

        // Claiming day 0 turns its slot to 2 and turns the gift flag off.
        StatisticsManager.sendNotifyToServer(0);
        assertEquals("2;0;0;0;0;0;0;", StatisticsManager.DiamondsBonusState());
        assertFalse(StatisticsManager.enablegift());
        System.clearProperty("native.AddDailyPrize.count");
        // The static dailyprize flag is now set, so a second request in the same run adds nothing
        // and the property stays unset.
        StatisticsManager.dailyprizeReq(); // asked already: nothing waits, nothing added
        assertNull(System.getProperty("native.AddDailyPrize.count"));

        // the next day, a new run: the claim was kept, so day 2 waits
        String yesterday = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - 86400000L));
        game.getSharedPreferences("billing_sdk", Context.MODE_PRIVATE).edit().putString("prize_date", yesterday).commit();
        // Only dailyprize is reset to mimic a new run; the kept claim moves the waiting prize to
        // day 2 ("2;1;...").
        ReflectionHelpers.setStaticField(StatisticsManager.class, "dailyprize", false);
        StatisticsManager.dailyprizeReq();
        TestSupport.waitFor(() -> System.getProperty("native.AddDailyPrize.count") != null);
        assertEquals("2;1;0;0;0;0;0;", StatisticsManager.DiamondsBonusState());
    }

    @Test
    public void statisticsEventsReachAnalyticsByName() {
        TestSupport.startGame();
        // TalkingDataGA.sent is a list of recorded analytics calls, cleared so only the calls
        // below are compared.
        TalkingDataGA.sent.clear();
        StatisticsManager.ClickStatisticsEvent(1000002);
        StatisticsManager.ClickStatisticsEvent(4);
        StatisticsManager.ClickStatisticsEvent(999);
        StatisticsManager.ClickshopEvent(1);
        StatisticsManager.ClickshopEvent(7);
        StatisticsManager.getdiamodsEvent(20001, 7);
        StatisticsManager.getdiamodsEvent(1, 7);
        StatisticsManager.enterMission(12);
        StatisticsManager.FailedMission(12);
        StatisticsManager.CompletedMission(13);
        StatisticsManager.sendGameErrorMetric(33);
        // Eleven calls give nine entries, so two of them record nothing.
        assertEquals(Arrays.asList("onEvent:Click_Notice_Button {times=1}", "onEvent:Click_Gold_Plus {times=1}",
                "onEvent:Click_Oil_Plus {times=1}", "onEvent:Click_Army_Button {times=1}", "onReward:7 Clean_Waste",
                "onBegin:12", "onFailed:12 fail", "onCompleted:13", "onEvent:step33 {times=1}"),
                TalkingDataGA.sent);
    }

    @Test
    public void sensitiveWordsInNickname() {
        TestSupport.startGame();
        // A nickname containing a listed word is flagged even with spaces around it, and "GM" on
        // its own is flagged too.
        assertTrue(StatisticsManager.bIsSentive(" 我是管理员 "));
        assertTrue(StatisticsManager.bIsSentive("GM"));
        assertFalse(StatisticsManager.bIsSentive("丛林勇士"));
    }

    @Test
    public void shareOpensTheChooserWithTextAndImage() throws Exception {
        // an SD card, so the game's screenshot path is Robolectric's storage (not the host's /system)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Cleared so that the assertion after the first share shows share itself set path to
        // getSDPath().
        StatisticsManager.path = null;
        JungleHeatActivity game = TestSupport.startGame();
        // Empties the intents queued during startup, so shared reads only intents started by
        // sharing.
        while (shadowOf(game).getNextStartedActivity() != null) {
        }
        StatisticsManager.ShareAttack(1, 500, 300);
        Intent sent = shared(game);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("战斗胜利，获得了金币500,石油300"));
        // Attack shares attach a remote image URL, one for a win and one for a loss, in place of a
        // local file.
        assertEquals(Uri.parse("http://files.example/jungleheat_fenxiang/shareSuccess.jpg"),
                sent.getParcelableExtra(Intent.EXTRA_STREAM));
        StatisticsManager.ShareAttack(0, 20, 10);
        sent = shared(game);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("战斗失败，获得了金币20,石油10"));
        assertEquals(Uri.parse("http://files.example/jungleheat_fenxiang/shareFail.jpg"),
                sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // no screenshot yet (as on a device, no file decodes to no bitmap): the text is shared all the same
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File png = new File(StatisticsManager.getSDPath());
        assertFalse(png.exists());
        StatisticsManager.share();
        assertTrue(Arrays.asList(StatisticsManager.shareMainText).contains(shared(game).getStringExtra(Intent.EXTRA_TEXT)));

        // the game's screenshot, written before it shares
        assertEquals(png.getPath(), StatisticsManager.path);
        FileOutputStream out = new FileOutputStream(png);
        // A 640x480 PNG stands in for the game's screenshot at the path share uses.
        Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        StatisticsManager.share();
        sent = shared(game);
        assertTrue(Arrays.asList(StatisticsManager.shareMainText).contains(sent.getStringExtra(Intent.EXTRA_TEXT)));
        assertEquals(Uri.fromFile(png), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        // After sharing, the file decodes 320 pixels wide, half the width written, so share
        // rewrote the image.
        assertEquals(320, BitmapFactory.decodeFile(png.getPath()).getWidth());
    }

    private static Intent shared(JungleHeatActivity game) {
        TestSupport.waitFor(() -> true);
        // The chooser carries the actual ACTION_SEND intent as its EXTRA_INTENT.
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    @Test
    public void redeemCodesAskTheServer() {
        JungleHeatActivity game = TestSupport.startGame();
        // The uid set here must appear as userid=7001 in the redeem request.
        StatisticsManager.SetUid(7001);
        // Toasts are reset so the null check below shows that a successful redeem shows no toast.
        ShadowToast.reset();
        game.getSharedPreferences("wdjDated", 0).edit().clear().commit();
        StatisticsManager.sendDuiJiang("JH2035GIFT");
        TestSupport.waitFor(() -> game.getSharedPreferences("wdjDated", 0).getString("dated", null) != null);
        assertEquals("1", game.getSharedPreferences("wdjDated", 0).getString("dated", null));
        assertTrue(StandInServer.received(REDEEM).contains(
                "code=JH2035GIFT&channelid=&productcode=2035&phonenumber=000&userid=7001&amount=100"));
        // A successful redeem sets the private static isExchangeSuccess, read by reflection.
        assertEquals(Boolean.TRUE, ReflectionHelpers.getStaticField(ConvertStart.class, "isExchangeSuccess"));
        assertNull(ShadowToast.getTextOfLatestToast());

        StatisticsManager.sendDuiJiang("NOSUCHCODE");
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("兑换码无效", ShadowToast.getTextOfLatestToast());
        // An empty code ends in a prompt toast; the wait compares the exact text because an
        // earlier toast is already showing.
        StatisticsManager.sendDuiJiang("");
        TestSupport.waitFor(() -> "请输入验证码".equals(ShadowToast.getTextOfLatestToast()));

        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, a redeem shows a network-unavailable toast and sends nothing, so
        // the request count stays the same. The finally block restores the network for later
        // tests.
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            int before = StandInServer.received(REDEEM).size();
            StatisticsManager.sendDuiJiang("JUNGLE888");
            TestSupport.waitFor(() -> "网络不可用".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(before, StandInServer.received(REDEEM).size());
        } finally {
            shadowOf(cm).setActiveNetworkInfo(network);
        }
    }
}
