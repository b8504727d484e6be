/*
 * Drives the Weibo sign-in dialog by calling its WebViewClient directly, much as the WebView
 * would. The open helper shows a new dialog and stores the host activity, its WebView and that
 * client in fields that every later step uses. The first test follows a successful redirect to
 * stored tokens, a login callback, log lines and a welcome toast. The second covers portrait
 * margins, failed and error redirects, sms links, SSL errors, back navigation and a load error
 * passed to the listener. Login state is read from the host's "dk_platform" preferences.
 */
package com.weibo.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.DkPlatformSettings;
import com.bridetra.platform.DkProCallbackListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthDialogTest {
    private static final String AUTH = "https://api.weibo.example/oauth2/authorize?client_id=2035";
    /**
     * Filled by the dialog's listener; the last check of the second test reads the first element.
     */
    private final List<ResourceError> errors = new ArrayList<ResourceError>();
    private Activity host;
    private WebView web;
    private WebViewClient client;

    /**
     * Each call builds a new host activity and replaces host, web and client. After a second call,
     * the earlier dialog can no longer be reached through these fields.
     */
    private AuthDialog open() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        AuthDialog dialog = new AuthDialog(host, AUTH, new AuthListener() {
            public void onError(ResourceError error) {
                errors.add(error);
            }
        });
        dialog.show();
        web = find(dialog.getWindow().getDecorView(), WebView.class);
        client = shadowOf(web).getWebViewClient();
        return dialog;
    }

    /**
     * Depth-first search that checks a view before its children and returns the first instance of
     * the type, or null when none is found.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        // The instanceof test is part of the loop condition, so a plain View ends the loop at once
        // without a cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Concatenates the text of every TextView under v in depth-first order, with nothing between
     * them; a view tree without text gives "".
     */
    private static String text(View v) {
        String s = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += text(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }

    private String margins() {
        // The cast requires the WebView's parent to sit in a RelativeLayout; the result is left,
        // top, right and bottom separated by single spaces.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ((View) web.getParent()).getLayoutParams();
        return lp.leftMargin + " " + lp.topMargin + " " + lp.rightMargin + " " + lp.bottomMargin;
    }

    private SharedPreferences prefs() {
        return host.getSharedPreferences("dk_platform", 0);
    }

    @Test
    public void signInThroughRedirect() {
        // Reset first so that the 1021 asserted later can only come from this sign-in.
        DkProCallbackListener.lastLoginCode = 0;
        AuthDialog dialog = open();
        assertEquals(AUTH, shadowOf(web).getLastLoadedUrl());
        // The WebView stays invisible until the first page finishes loading.
        assertEquals(View.INVISIBLE, web.getVisibility());
        // These are the margins in landscape; the second test expects "22 50 22 50" in portrait.
        assertEquals("100 22 100 22", margins());

        // Starting a page load shows a loading dialog, and finishing it hides that dialog and
        // reveals the WebView.
        client.onPageStarted(web, AUTH, null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("正在加载，请稍候…", text(loading.getWindow().getDecorView()));
        client.onPageFinished(web, AUTH);
        assertFalse(loading.isShowing());
        assertEquals(View.VISIBLE, web.getVisibility());

        client.onPageStarted(web, AUTH + "&action=submit", null);
        // Keep the spinner opened for the submit page, so the test can show the redirect closes
        // it.
        loading = ShadowDialog.getLatestDialog();
        // A redirect whose fragment carries the token, expiry and uid is taken as a successful
        // sign-in.
        client.onPageStarted(web, AuthConstants.redirectUrl + "#access_token=tok5001&expires_in=3600&uid=5001", null);
        // Runs work posted to the main looper before the stored values, login code, log and toast
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tok5001 3600 5001", prefs().getString("access_token", null) + " "
                + prefs().getString("expires_in", null) + " " + prefs().getString("uid", null));
        assertEquals(1021, DkProCallbackListener.lastLoginCode);
        assertFalse(loading.isShowing());
        assertFalse(dialog.isShowing());
        assertTrue(ShadowLog.getLogsForTag("DkPlatform").toString().contains("login uid=5001 channel=3"));
        assertTrue(ShadowLog.getLogsForTag("DkPlatform").toString().contains("onLoginSuccess"));
        assertEquals("用户5001 , 欢迎回来", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failuresErrorsAndNavigation() {
        // Portrait is set only for the open call; the finally block restores landscape even if
        // open throws.
        DkPlatform.getInstance().getGameSettings().setmOrient(DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT);
        AuthDialog dialog;
        try {
            dialog = open();
        } finally {
            DkPlatform.getInstance().getGameSettings().setmOrient(DkPlatformSettings.SCREEN_ORIENTATION_LANDSCAPE);
        }
        assertEquals("22 50 22 50", margins());

        // expired session and no uid: the login fails, only the spinner closes
        prefs().edit().putBoolean("dk_remember_login_state", true).putString("access_token", "old").commit();
        client.onPageStarted(web, AUTH, null);
        Dialog loading = ShadowDialog.getLatestDialog();
        // With expires_in=0 and no uid the sign-in fails: only the spinner closes, and the dialog
        // and stored values stay as they were.
        client.onPageStarted(web, AuthConstants.redirectUrl + "#access_token=tok5002&expires_in=0", null);
        assertFalse(loading.isShowing());
        assertTrue(dialog.isShowing());
        assertEquals("old", prefs().getString("access_token", null));
        assertTrue(prefs().getBoolean("dk_remember_login_state", false));

        // Each error redirect must clear the remembered-login flag. The flag is set again before
        // the next redirect, so each form is checked on its own, including the last one, which has
        // an error_code but no error name.
        client.onPageStarted(web, AuthConstants.redirectUrl + "?error=access_denied&error_code=21330", null);
        assertFalse(prefs().getBoolean("dk_remember_login_state", true));
        prefs().edit().putBoolean("dk_remember_login_state", true).commit();
        client.onPageStarted(web, AuthConstants.redirectUrl + "?error=invalid_client&error_code=21324", null);
        assertFalse(prefs().getBoolean("dk_remember_login_state", true));
        prefs().edit().putBoolean("dk_remember_login_state", true).commit();
        client.onPageStarted(web, AuthConstants.redirectUrl + "?error_code=21327", null);
        assertFalse(prefs().getBoolean("dk_remember_login_state", true));

        // An sms: link is handled by the client, which starts an ACTION_VIEW intent for the SMS
        // app with the number as "address".
        assertTrue(client.shouldOverrideUrlLoading(web, "sms:10086"));
        Intent sms = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " vnd.android-dir/mms-sms 10086",
                sms.getAction() + " " + sms.getType() + " " + sms.getStringExtra("address"));
        // Other URLs return false, so the WebView loads them itself.
        assertFalse(client.shouldOverrideUrlLoading(web, AUTH + "&page=2"));

        final boolean[] cancelled = {false};
        // The handler only records cancel; the dialog is expected to cancel on any SSL error.
        client.onReceivedSslError(web, new SslErrorHandler() {
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);

        // Two history entries let the WebView go back, so the first back press navigates back and
        // leaves the dialog open.
        shadowOf(web).pushEntryToHistory(AUTH);
        shadowOf(web).pushEntryToHistory(AUTH + "&page=2");
        dialog.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(dialog.isShowing());
        prefs().edit().putBoolean("dk_remember_login_state", true).commit();
        // With no page to go back to, back closes the dialog and clears the remembered-login flag.
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
        assertFalse(prefs().getBoolean("dk_remember_login_state", true));

        AuthDialog failing = open();
        // A load error reaches the listener as a ResourceError holding the description, code and
        // failing URL, and the dialog is closed.
        client.onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", AUTH);
        assertEquals("net::ERR_NAME_NOT_RESOLVED -2 " + AUTH,
                errors.get(0).getMessage() + " " + errors.get(0).errorCode + " " + errors.get(0).failingUrl);
        assertFalse(failing.isShowing());
    }
}
