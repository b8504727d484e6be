package ru.pelraro.games.JungleHeat;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ru.pelraro.games.BattleCore.CustomApplication;
import ru.pelraro.games.BattleCore.messages.CoreMessageType;
import ru.pelraro.games.BattleCore.messages.SharedMessageDispatcher;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class JungleHeatActivityTest {

    @Test
    public void startTellsTheGameAndDispatchesTheLifecycle() {
        StandInServer.start();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        final List<String> got = new ArrayList<String>();
        SharedMessageDispatcher.getInstance().addReceiver(m -> got.add(m.getType()));

        ActivityController<JungleHeatActivity> game =
                Robolectric.buildActivity(JungleHeatActivity.class).create().start().resume();
        game.pause().stop();

        assertEquals(Arrays.asList(CoreMessageType.INIT_FRAMEWORKS, CoreMessageType.ON_START,
                CoreMessageType.ON_RESUME, CoreMessageType.ON_PAUSE, CoreMessageType.ON_STOP), got);
        assertEquals(Locale.getDefault().getCountry() + "," + Locale.getDefault().getLanguage(),
                System.getProperty("native.setCountryAndLanguage"));
        assertEquals("a1b2c3d4e5f60718", System.getProperty("native.setDeviceId"));
        assertEquals(CustomApplication.getRealDPI(),
                Float.parseFloat(System.getProperty("native.setScreenDPI")), 0.01f);
    }
}
