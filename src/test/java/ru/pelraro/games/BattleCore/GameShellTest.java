/*
 * Exercises the Android shell around the native game under Robolectric: device id choice,
 * preferences, push registration and notifications, the text-input overlay, the message
 * dispatcher, Google accounts, the loading popup, the back key and the China flag. Calls to the
 * native side are observed through System properties named native.something. The tests clear such
 * a property before an action and read it after, so the value seen comes from that action. Static
 * singletons such as BattleCoreActivity.activity, EditTextHelper's layout and
 * LoadingPopup.instance are reset by reflection wherever a test needs them rebuilt.
 */
package ru.pelraro.games.BattleCore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.*;
import android.content.*;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.view.*;
import android.view.inputmethod.EditorInfo;
import android.widget.*;

import com.DK.android.JungleHeat.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import ru.pelraro.games.BattleCore.messages.*;
import ru.pelraro.games.JungleHeat.JungleHeatActivity;
import standin.StandInServer;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class GameShellTest {

    /** Creates the game on the emulator's ANDROID_ID with this IMEI and IMSI; the id the game got. */
    private static String idAtStart(String imei, String imsi) {
        // Setting ANDROID_ID to this value makes the id the game reports come from the other
        // sources that the test below walks through.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        ActivityController<JungleHeatActivity> c = Robolectric.buildActivity(JungleHeatActivity.class);
        TelephonyManager tm = (TelephonyManager) c.get().getSystemService(Context.TELEPHONY_SERVICE);
        // The IMEI and IMSI are set on the shadow before create(), because the id is reported
        // during creation.
        shadowOf(tm).setDeviceId(imei);
        shadowOf(tm).setSubscriberId(imsi);
        // Cleared so that a start that reports nothing reads as null rather than as the previous
        // start's id.
        System.clearProperty("native.setDeviceId");
        c.create();
        return System.getProperty("native.setDeviceId");
    }

    /** The game asks for a result with this request code and gets this answer. */
    private static void result(Activity game, int request, int code, Intent data) {
        // startActivityForResult records the intent; receiveResult then returns code and data to
        // the game as if that activity had finished.
        game.startActivityForResult(new Intent("pick"), request);
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivity(), code, data);
    }

    @Test
    public void emulatorIdGivesStoredThenImeiImsiSerialElseAStoredUuid() {
        StandInServer.start();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Configuration.PREFS_NAME, 0);
        // Order traced by the asserts: the stored device_id wins even when an IMEI is present.
        // After clearing, IMEI 358240051111110 wins over the IMSI. With IMEI 000000000000000 the
        // IMSI is returned, and with neither the ro.serialno value. With serial 0000 a
        // 32-hex-digit id is made, stored as device_id and returned at the next start.
        prefs.edit().putString("device_id", "stored-id-1").commit();
        assertEquals("stored-id-1", idAtStart("358240051111110", null));
        prefs.edit().clear().commit();
        assertEquals("358240051111110", idAtStart("358240051111110", "460001234567890"));
        assertEquals("460001234567890", idAtStart("000000000000000", "460001234567890"));
        ShadowSystemProperties.override("ro.serialno", "SER0042");
        assertEquals("SER0042", idAtStart(null, null));
        ShadowSystemProperties.override("ro.serialno", "0000");
        String uuid = idAtStart(null, null);
        assertTrue(uuid, uuid.matches("[0-9a-f]{32}"));
        assertEquals(uuid, prefs.getString("device_id", null));
        assertEquals(uuid, idAtStart(null, null));
    }

    @Test
    public void preferencesGiveTheNewValueAndNullForAnUnknownKey() {
        JungleHeatActivity game = TestSupport.startGame();
        // A second SetPreference on the same key replaces the value, and an unknown key gives
        // null.
        game.SetPreference("shell_key", "one");
        assertEquals("one", game.GetPreference("shell_key"));
        game.SetPreference("shell_key", "two");
        assertEquals("two", game.GetPreference("shell_key"));
        assertNull(game.GetPreference("shell_unknown"));
    }

    @Test
    public void pushRegistersAtStartAndABroadcastPostsANotification() {
        // Cleared so that the wait ends only on this start's registration report; with no stored
        // id, the native side receives the string "null".
        System.clearProperty("native.NativeSendRegistrationID");
        JungleHeatActivity game = TestSupport.startGame();
        TestSupport.waitFor(() -> System.getProperty("native.NativeSendRegistrationID") != null);
        assertEquals("null", System.getProperty("native.NativeSendRegistrationID"));
        // The id is stored before a second activity is created, so the report of "reg-77" shows
        // that the stored id is read and sent at create.
        PreferenceManager.getDefaultSharedPreferences(game).edit().putString("gcm_registration_id", "reg-77").commit();
        Robolectric.buildActivity(JungleHeatActivity.class).create();
        assertEquals("reg-77", System.getProperty("native.NativeSendRegistrationID"));

        // An ordered broadcast with the C2DM RECEIVE action and the package category posts one
        // notification. Its text contains message=Hello, it uses R.drawable.icon and its content
        // intent opens JungleHeatActivity.
        game.sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory("com.DK.android.JungleHeat").putExtra("message", "Hello"), null);
        NotificationManager nm = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        TestSupport.waitFor(() -> shadowOf(nm).size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertTrue(n.extras.getString(Notification.EXTRA_TEXT).contains("message=Hello"));
        assertEquals(R.drawable.icon, n.getSmallIcon().getResId());
        assertEquals(JungleHeatActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        // the game closed: a push starts the process, no activity runs
        ReflectionHelpers.setStaticField(BattleCoreActivity.class, "activity", null);
        nm.cancelAll();
        RuntimeEnvironment.getApplication().sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory("com.DK.android.JungleHeat").putExtra("message", "Bye"), null);
        TestSupport.waitFor(() -> shadowOf(nm).size() == 1);
        n = shadowOf(nm).getAllNotifications().get(0);
        assertTrue(n.extras.getString(Notification.EXTRA_TEXT).contains("message=Bye"));
        assertEquals(R.drawable.icon, n.getSmallIcon().getResId());
        assertEquals(JungleHeatActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void textInputOverlayReportsFocusTextAndDone() {
        TestSupport.startGame();
        // the layer is made once a run: build it over this game's GL view
        ReflectionHelpers.setField(ReflectionHelpers.getStaticField(EditTextHelper.class, "instance"), "layout", null);
        // Id 7 is the key for every later call and the prefix of each native report; with these
        // arguments the field's height is expected to be 45.
        EditTextHelper.addEditText(7, 300, 40, 10);
        FrameLayout main = (FrameLayout) Cocos2dxGLSurfaceView.getInstance().getParent();
        // The overlay is taken as the last child of the GL view's parent, so this only holds while
        // nothing is added there after it.
        RelativeLayout layer = (RelativeLayout) main.getChildAt(main.getChildCount() - 1);
        EditText et = (EditText) layer.getChildAt(0);
        assertEquals(45, et.getLayoutParams().height);
        EditTextHelper.setEditTextPosition(7, 15, 25);
        EditTextHelper.setEditTextFontSize(7, 30);
        EditTextHelper.setEditTextColor(7, 255, 128, 0);
        // The length limit goes in as the first InputFilter, so the content set next is cut from
        // "hello world" to "hello" and reported as "7,hello".
        EditTextHelper.setEditTextMaxLength(7, 5);
        EditTextHelper.setEditTextContent(7, "hello world");
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) et.getLayoutParams();
        assertEquals(Arrays.asList(15, 25), Arrays.asList(lp.leftMargin, lp.topMargin));
        assertEquals(30f, et.getTextSize(), 0.01f);
        // The colour arguments 255, 128 and 0 become the opaque ARGB value 0xFFFF8000.
        assertEquals(0xFFFF8000, et.getCurrentTextColor());
        assertEquals(5, ((InputFilter.LengthFilter) et.getFilters()[0]).getMax());
        assertEquals("hello", et.getText().toString());
        assertEquals("7,hello", System.getProperty("native.editTextContentChanged"));
        android.graphics.Typeface before = et.getTypeface();
        EditTextHelper.setEditTextFont(7, "Arial");
        assertNotEquals(before, et.getTypeface());

        assertTrue(et.requestFocus());
        assertEquals("7,true", System.getProperty("native.editTextFocusChanged"));
        System.clearProperty("native.editTextContentConfirmed");
        // IME_ACTION_DONE both drops focus, reported as "7,false", and confirms the content,
        // reported as "7".
        et.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("7,false", System.getProperty("native.editTextFocusChanged"));
        assertEquals("7", System.getProperty("native.editTextContentConfirmed"));
        et.requestFocus();
        // A touch-down on the layer at (1,1) takes focus away from the field and reports it as
        // lost.
        layer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(et.hasFocus());
        assertEquals("7,false", System.getProperty("native.editTextFocusChanged"));
        // Removing the field takes its view out of the layer, which is then empty.
        EditTextHelper.removeEditText(7);
        assertEquals(0, layer.getChildCount());
    }

    @Test
    public void socialRequestsResultsAndSavedStateReachAReceiver() {
        JungleHeatActivity game = TestSupport.startGame();
        final List<String> got = new ArrayList<String>();
        final List<CoreMessage> other = new ArrayList<CoreMessage>();
        // Each social message is reduced to NAME/netId/data by stripping the class prefix and the
        // _REQUEST_FROM_USER suffix. Any other message whose type does not start with
        // CoreMessageType. is kept whole for the checks at the end.
        SharedMessageDispatcher.getInstance().addReceiver(m -> {
            if (m instanceof SocialHelperMessage) {
                SocialHelperMessage s = (SocialHelperMessage) m;
                got.add(s.getType().replaceAll("SocialHelperMessage\\.|_REQUEST_FROM_USER", "")
                        + "/" + s.getSocialNetId() + "/" + s.getData());
            } else if (!m.getType().startsWith("CoreMessageType.")) {
                other.add(m);
            }
        });
        // Each bridge call passes its first argument as the social net id; calls without a payload
        // carry null data, which shows as "null" in the collected string.
        JniBridge.login(1);
        JniBridge.sendPost(2, "{\"t\":1}");
        JniBridge.getFriendsIds(3);
        JniBridge.inviteFriends(4, "{\"f\":2}");
        JniBridge.getUserId(5);
        JniBridge.likePost(6, "p6");
        JniBridge.checkLikeForPost(7, "p7");
        JniBridge.sharePost(8, "p8");
        JniBridge.checkShareForPost(9, "p9");
        JniBridge.loadPhotosForUsers(10, "u1,u2");
        assertEquals(Arrays.asList("LOGIN/1/null", "SEND_POST/2/{\"t\":1}", "GET_FRIENDS_IDS/3/null",
                "INVITE_FRIEND/4/{\"f\":2}", "GET_USER_ID/5/null", "LIKE_POST/6/p6", "CHECK_LIKE_FOR_POST/7/p7",
                "SHARE_POST/8/p8", "CHECK_SHARE_FOR_POST/9/p9", "LOAD_PHOTOS_FOR_USERS/10/u1,u2"), got);

        Intent data = new Intent().putExtra("k", "v");
        result(game, 555, Activity.RESULT_OK, data);
        Bundle out = new Bundle();
        new Instrumentation().callActivityOnSaveInstanceState(game, out);
        // The activity result and the saved state are the only two other messages expected, in
        // that order; the state message carries the same Bundle object the test passed in.
        assertEquals(2, other.size());
        OnActivityResultMessage r = (OnActivityResultMessage) other.get(0);
        assertEquals(Arrays.asList(555, Activity.RESULT_OK, data),
                Arrays.<Object>asList(r.getRequestCode(), r.getResultCode(), r.getData()));
        assertSame(out, ((SaveInstanceStateMessage) other.get(1)).getOutState());
    }

    @Test
    public void googleAccountsAddAccountAndTokenForTheChosenAccount() {
        JungleHeatActivity game = TestSupport.startGame();
        // With no accounts the result is an empty string. Below, only the com.google accounts are
        // listed, joined by ';', while com.other is left out.
        assertEquals("", AuthorizationManager.getAccounts());
        Account a = new Account("a@gmail.com", "com.google");
        AccountManager am = AccountManager.get(game);
        shadowOf(am).addAccount(a);
        shadowOf(am).addAccount(new Account("b@gmail.com", "com.google"));
        shadowOf(am).addAccount(new Account("x@corp", "com.other"));
        assertEquals("a@gmail.com;b@gmail.com", AuthorizationManager.getAccounts());

        AuthorizationManager.openAddAccount();
        assertEquals(Settings.ACTION_ADD_ACCOUNT, shadowOf(game).getNextStartedActivity().getAction());

        // The token is set for account a under this scope, so it can be fetched once that account
        // is chosen.
        am.setAuthToken(a, "oauth2:https://www.googleapis.com/auth/userinfo.email", "tok-a");
        Intent chosen = new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "a@gmail.com");
        System.clearProperty("native.setGoogleAuthToken");
        // A cancelled result with the authorization code and an OK result with another code both
        // leave the property unset; the always-true wait gives background work a pass before that
        // is checked.
        result(game, Configuration.AUTHORIZATION_ACTIVITY_REQUEST_CODE, Activity.RESULT_CANCELED, chosen);
        result(game, 555, Activity.RESULT_OK, chosen);
        TestSupport.waitFor(() -> true);
        assertNull(System.getProperty("native.setGoogleAuthToken"));
        result(game, Configuration.AUTHORIZATION_ACTIVITY_REQUEST_CODE, Activity.RESULT_OK, chosen);
        TestSupport.waitFor(() -> System.getProperty("native.setGoogleAuthToken") != null);
        // Only an OK result with AUTHORIZATION_ACTIVITY_REQUEST_CODE fetches the token, which
        // reaches the native side followed by an empty value and null.
        assertEquals("tok-a,,null", System.getProperty("native.setGoogleAuthToken"));
    }

    @Test
    public void loadingPopupShowsOnceWithTheLoaderAndTheGameHidesIt() {
        // Clearing the singleton makes this start create and show the popup again, so exactly one
        // shown dialog is expected.
        ReflectionHelpers.setStaticField(LoadingPopup.class, "instance", null);
        TestSupport.startGame();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog popup = ShadowDialog.getLatestDialog();
        ViewGroup loader = (ViewGroup) ((ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(popup.isShowing() && loader.getChildAt(0) instanceof ProgressBar);
        BattleCoreActivity.hideLoadingPopupFromGame();
        // The popup may close after the call returns, hence the wait.
        TestSupport.waitFor(() -> !popup.isShowing());
    }

    @Test
    public void backKeyAndChinaFlag() {
        JungleHeatActivity game = TestSupport.startGame();
        // Reset so that the assertion shows onBackPressed passed KEYCODE_BACK to the GL view.
        Cocos2dxGLSurfaceView.getInstance().lastKeyCode = 0;
        game.onBackPressed();
        assertEquals(KeyEvent.KEYCODE_BACK, Cocos2dxGLSurfaceView.getInstance().lastKeyCode);
        ApplicationInfo info = shadowOf(game.getPackageManager())
                .getInternalMutablePackageInfo(game.getPackageName()).applicationInfo;
        info.metaData = new Bundle();
        info.metaData.putBoolean("IsVersionForChina", true);
        // The flag follows the metaData present at each call: true while IsVersionForChina is set,
        // false once the metaData is null.
        Configuration.initVersionForChina(game);
        assertTrue(Configuration.isVersionForChina());
        info.metaData = null;
        Configuration.initVersionForChina(game);
        assertFalse(Configuration.isVersionForChina());
    }
}
