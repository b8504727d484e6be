/*
 * Drives three entry points (the game activity, the democonvert demo and the billing SDK) through
 * the calls a caller makes, then prints what resulted instead of asserting it. Each test starts
 * its activity, makes the calls, waits for a visible effect and then calls printShown. printShown
 * prints the native.* system properties in sorted order, the view tree, a showing dialog, the
 * toasts and the started intents.
 */
package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.plugin.Billing.AppInfo;
import com.android.plugin.Billing.BillingSdkInterface;
import com.android.plugin.Billing.BillingUI;
import com.android.plugin.Billing.PayOrder;
import com.android.plugin.Billing.PayResultListener;
import com.android.plugin.Billing.PaymentDispatcher;
import com.android.plugin.Billing.ReqCallBack;
import com.example.democonvert.MainActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.TreeSet;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import ru.pelraro.games.BattleCore.StatisticsManager;
import ru.pelraro.games.JungleHeat.JungleHeatActivity;
import testsupport.TestSupport;

/**
 * The host's part for a person's run (README): starts an activity under Robolectric with the
 * stand-in server up, makes the calls the C++ game or a host app would make, and prints what the
 * game was told (the native stand-in's record) and shown (views, toasts, dialogs, intents).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void game() {
        JungleHeatActivity game = TestSupport.startGame();
        // Waits until the first roll notice has loaded, so the calls below run after the game's
        // startup requests.
        TestSupport.waitFor(() -> StatisticsManager.getscrollText(0) != null);
        // the C++ game's first calls: the shop's prices, the player, a purchase
        StatisticsManager.getProductsInfo("ru.pelraro.games.jungleheat.diamonds100;ru.pelraro.games.jungleheat.diamonds550");
        StatisticsManager.setUserInfo("丛林勇士", 1001, 5, 120, 3);
        StatisticsManager.sendcmd("ru.pelraro.games.jungleheat.diamonds100", "丛林勇士", 5, 1001);
        // the social network: sign in, then the friends
        ru.pelraro.games.BattleCore.JniBridge.login(1);
        ru.pelraro.games.BattleCore.JniBridge.getFriendsIds(1);
        // The gift text must be loaded before printing, or the roll notice and views could show
        // the state before the requests finished.
        TestSupport.waitFor(() -> StatisticsManager.getlifanText(0) != null);
        System.out.println("== roll notice: " + StatisticsManager.getscrollText(0));
        printShown(game);
    }

    @Test
    public void democonvert() {
        standin.StandInServer.start();
        MainActivity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
        demo.duihuanButton.performClick();
        TestSupport.waitFor(() -> demo.getSharedPreferences("wdjDated", 0).getString("dated", null) != null);
        // Prints the redeem flag the demo saved, then each line logged under the callback tag.
        System.out.println("== saved dated: " + demo.getSharedPreferences("wdjDated", 0).getString("dated", null));
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("--------------------------typ")) {
            System.out.println("== callback: " + item.msg);
        }
        printShown(demo);
    }

    @Test
    public void billing() throws Exception {
        standin.StandInServer.start();
        String dataUrl = "http://files.example/JungleHeat/BD/jheat_20140613";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The SDK is initialised from the data URL; the same URL is read again below to build the
        // AppInfo that payByChannelId needs.
        BillingSdkInterface.InitSdk(host, dataUrl);
        AppInfo app;
        try (InputStream in = new URL(dataUrl).openStream()) {
            // The \A delimiter makes Scanner return the whole stream as one token; an empty stream
            // makes next() throw.
            app = new AppInfo(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()));
        }
        // Every order field comes from the SDK's entry at index 0, so the order matches the first
        // configured item.
        PayOrder order = new PayOrder();
        order.setPoints(0);
        order.setProductName(BillingSdkInterface.SdkGetGoodsName(host, 0));
        // Concatenating with "" turns the price into the String that setPrice takes.
        order.setPrice("" + BillingSdkInterface.SdkGetPrice(host, 0));
        order.setQuantity(BillingSdkInterface.SdkGetGoods(host, 0));
        order.setSuccessMsg(BillingSdkInterface.SdkGetEvent(host, 0));
        ReqCallBack callback = new ReqCallBack() {
            public void payCancel() { System.out.println("== host heard: payCancel"); }
            public void payFail() { System.out.println("== host heard: payFail"); }
            public void paySuccess(int quantity) { System.out.println("== host heard: paySuccess " + quantity); }
        };
        System.out.println("== payByChannelId(Wandou) for " + order.getProductName() + " " + order.getPrice() + "元");
        // Pays through the channel that BillingSdkInterface.wdj_id identifies; the host callback
        // only prints what it hears.
        PaymentDispatcher.payByChannelId(host, BillingSdkInterface.wdj_id, callback, app, order);
        BillingUI.setPayChannels("1,2,3,5,6,7,8");
        BillingUI.setPayCallback(new PayResultListener() {
            public void onPaySuccess() { System.out.println("== host heard: onPaySuccess"); }
            public void onPayFail() { System.out.println("== host heard: onPayFail"); }
            public void onMessage(String msg) { System.out.println("== host heard: onMessage " + msg); }
            // Returns true for every payment type, so the UI is told the host handles each one.
            public boolean shouldHandle(String payType) {
                System.out.println("== host asked: shouldHandle " + payType);
                return true;
            }
        });
        // Robolectric only records the started intent, so the test builds BillingUI from that
        // intent itself.
        BillingUI.startBillingActivity(host, true);
        Intent started = shadowOf(host).getNextStartedActivity();
        BillingUI ui = Robolectric.buildActivity(BillingUI.class, started).setup().get();
        printShown(ui);
        System.out.println("== the host's user presses Alipay");
        ((View) ReflectionHelpers.getField(ui, "alipayButton")).performClick();
        TestSupport.waitFor(() -> ui.isFinishing());
    }

    /**
     * Prints five sections in a fixed order. The TreeSet sorts the native.* keys so output is
     * stable between runs, and native.encoding, a property the JVM sets itself, is left out.
     */
    private static void printShown(Activity activity) {
        TreeSet<String> told = new TreeSet<String>();
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("native.") && !key.equals("native.encoding")) {
                told.add(key + " = " + System.getProperty(key));
            }
        }
        System.out.println("== the game was told (native stand-in's record):");
        for (String line : told) {
            System.out.println("   " + line);
        }
        System.out.println("== views of " + activity.getClass().getSimpleName() + ":");
        printView(activity.getWindow().getDecorView(), "   ");
        // Only the most recent dialog is considered, and only if it is still showing.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            System.out.println("== dialog showing:");
            printView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "   ");
        }
        System.out.println("== toasts:");
        // Lists every toast shown in the application, not only those from this activity.
        for (android.widget.Toast toast : shadowOf((Application) RuntimeEnvironment.getApplication()).getShownToasts()) {
            System.out.println("   " + toastText(toast));
        }
        System.out.println("== intents started:");
        Intent intent;
        // Drains the activity's queue of started intents; after this, getNextStartedActivity on
        // the same activity returns null until a new one starts.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            System.out.println("   " + intent + " " + intent.getExtras());
        }
    }

    private static String toastText(android.widget.Toast toast) {
        // The toast text comes from a field of the toast's shadow read by reflection. The cast to
        // Object selects String.valueOf(Object), so a null field prints as "null".
        return String.valueOf((Object) org.robolectric.util.ReflectionHelpers.getField(shadowOf(toast), "text"));
    }

    /**
     * Prints one line per matching view, indenting two more spaces per level of depth. Ids without
     * a resource name print as a number, and Buttons add the name of their background resource. A
     * view prints only if it has an id or text, or its class is in the cocos2dx or android.widget
     * packages, but children are visited in every case.
     */
    private static void printView(View view, String indent) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                id = " #" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (view instanceof android.widget.Button && shadowOf(view.getBackground()).getCreatedFromResId() > 0) {
            text += " [" + view.getResources().getResourceEntryName(shadowOf(view.getBackground()).getCreatedFromResId()) + "]";
        }
        if (!id.isEmpty() || !text.isEmpty() || view.getClass().getName().startsWith("org.cocos2dx")
                || view.getClass().getName().startsWith("android.widget")) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text
                    + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printView(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
