package com.example.democonvert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;
import testsupport.TestSupport;

/** The democonvert demo activity and the redeem library as a host app calls it. */
@RunWith(RobolectricTestRunner.class)
public class ConvertStartTest {
    /**
     * Server path that redeem requests go to; StandInServer.received returns what was posted to
     * it.
     */
    private static final String REDEEM = "/UserPool/userPool/adCount/checkcode";

    @Test
    public void demoShowsScreenSizeAndItsButtonRedeems() {
        StandInServer.start();
        MainActivity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
        DisplayMetrics dm = demo.getResources().getDisplayMetrics();
        // The demo's text view must show the display's pixel width and height on two lines, in
        // this exact format.
        assertEquals("screenWidth=" + dm.widthPixels + "\nscreenHeight=" + dm.heightPixels, demo.text_fenbian.getText().toString());

        // the demo's code redeems once per server: it succeeds unless some run used it before
        String asked = "code=qdu428112&channelid=&productcode=2035&phonenumber=000&userid=3&amount=100";
        // Decided before the click: if no earlier request carried this code, the redeem is
        // expected to succeed and the callback line to hold "type=". String.valueOf turns a null
        // record into the text "null", which does not contain the code.
        boolean fresh = !String.valueOf(StandInServer.received(REDEEM)).contains("code=qdu428112&");
        // Clearing the stored flag first means the wait below ends only when this click writes it
        // again.
        demo.getSharedPreferences("wdjDated", 0).edit().clear().commit();
        // The log is cleared so that the count of exactly one callback line refers only to this
        // click.
        ShadowLog.clear();
        demo.duihuanButton.performClick();
        TestSupport.waitFor(() -> demo.getSharedPreferences("wdjDated", 0).getString("dated", null) != null);
        assertEquals("1", demo.getSharedPreferences("wdjDated", 0).getString("dated", null));
        assertTrue(StandInServer.received(REDEEM).contains(asked));
        List<String> heard = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("--------------------------typ")) {
            heard.add(item.msg);
        }
        assertEquals(1, heard.size());
        assertEquals(fresh, heard.get(0).contains("type="));

        // a host's own callback hears the success of a valid code
        final List<String> got = new ArrayList<String>();
        // Uses a different code from the demo's, so this call is expected to succeed whether or
        // not the demo's code was already used; the success callback carries the product code 2035
        // as its type.
        ConvertStart.showConvertGameAlert(demo, "9", "2035", "JUNGLE888", new ConvertStart.ConvertCallBack() {
            public void onCancel() { got.add("cancel"); }
            public void onFailed() { got.add("failed"); }
            public void onSuccess(String type) { got.add("success " + type); }
        });
        TestSupport.waitFor(() -> !got.isEmpty());
        assertEquals("[success 2035]", got.toString());
    }

    @Test
    public void deviceIdIs32UpperHexAndStable() {
        MainActivity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
        String id = ConvertStart.getDeviceID(demo);
        assertTrue(id, id.matches("[0-9A-F]{32}"));
        assertEquals(id, ConvertStart.getDeviceID(demo));
    }
}
