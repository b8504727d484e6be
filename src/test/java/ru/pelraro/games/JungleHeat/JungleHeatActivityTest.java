/*
 * Robolectric tests that start JungleHeatActivity against StandInServer with a fixed ANDROID_ID,
 * then drive the lifecycle and the JniBridge social calls. Results are read back from the system
 * properties named "native.<name>" that these calls leave set. Each property holds the social
 * network number first, then comma-joined values. The first test sets itself up by hand; the other
 * two use TestSupport.startGame.
 */
package ru.pelraro.games.JungleHeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
import ru.pelraro.games.BattleCore.JniBridge;
import ru.pelraro.games.BattleCore.messages.CoreMessageType;
import ru.pelraro.games.BattleCore.messages.SharedMessageDispatcher;
import standin.StandInServer;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class JungleHeatActivityTest {

    @Test
    public void startTellsTheGameAndDispatchesTheLifecycle() {
        StandInServer.start();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        final List<String> got = new ArrayList<String>();
        // The receiver is added before the activity is built, which is why this test does its own
        // setup instead of calling TestSupport.startGame. Otherwise INIT_FRAMEWORKS, sent during
        // create, would never reach the list.
        SharedMessageDispatcher.getInstance().addReceiver(m -> got.add(m.getType()));

        ActivityController<JungleHeatActivity> game =
                Robolectric.buildActivity(JungleHeatActivity.class).create().start().resume();
        // Stopping without destroying the activity means no destroy message belongs in the
        // expected list.
        game.pause().stop();

        // List equality checks order and count too, so an extra or repeated message fails the
        // test.
        assertEquals(Arrays.asList(CoreMessageType.INIT_FRAMEWORKS, CoreMessageType.ON_START,
                CoreMessageType.ON_RESUME, CoreMessageType.ON_PAUSE, CoreMessageType.ON_STOP), got);
        // The country comes first, then the language: for Locale en_US this gives "US,en".
        assertEquals(Locale.getDefault().getCountry() + "," + Locale.getDefault().getLanguage(),
                System.getProperty("native.setCountryAndLanguage"));
        assertEquals("a1b2c3d4e5f60718", System.getProperty("native.setDeviceId"));
        // The DPI comes back as a string, so it is parsed and compared within 0.01.
        assertEquals(CustomApplication.getRealDPI(),
                Float.parseFloat(System.getProperty("native.setScreenDPI")), 0.01f);
    }

    @Test
    public void socialRequestsAreAnsweredThroughTheNatives() {
        TestSupport.startGame();
        // On network 2 the ids carry the "ok" prefix: the user is ok20001 and the friends are
        // ok20002 and ok20003.
        JniBridge.login(2);
        assertEquals("2,ok20001", System.getProperty("native.setSocialNetUserId"));
        JniBridge.getFriendsIds(2);
        assertEquals("2,ok20002,ok20003", System.getProperty("native.setFriendsIds"));
        // Clearing the property first lets the null check show that checking an unliked post
        // leaves it unset.
        System.clearProperty("native.setPostLiked");
        JniBridge.checkLikeForPost(2, "post-7");
        assertNull(System.getProperty("native.setPostLiked"));
        JniBridge.likePost(2, "post-7");
        JniBridge.checkLikeForPost(2, "post-7");
        assertEquals("2,post-7", System.getProperty("native.setPostLiked"));
        // Network 3 exists but has no login, unlike network 9 further down, which has no user at
        // all.
        JniBridge.getUserId(3);
        assertEquals("not logged in on social network 3", System.getProperty("native.setSocialError"));
    }

    @Test
    public void invitesSharesAndPhotosOnlyForTheUserAndFriends() {
        TestSupport.startGame();
        JniBridge.login(1);
        // Friend ids arrive as a JSON object keyed "0", "1" and so on. The answer lists them in
        // that order after the network number.
        JniBridge.inviteFriends(1, "{\"0\":\"vk10002\",\"1\":\"vk10004\"}");
        assertEquals("1", System.getProperty("native.friendsWasInvited"));
        assertEquals("1,vk10002,vk10004", System.getProperty("native.friendsWasInvitedEx"));
        JniBridge.inviteFriends(1, "{\"0\":\"vk99999\"}");
        assertEquals("unknown user vk99999 on social network 1", System.getProperty("native.setSocialError"));
        JniBridge.sharePost(1, "post-9");
        assertEquals("1,post-9", System.getProperty("native.setPostShared"));
        JniBridge.loadPhotosForUsers(1, "vk10001,vk10003");
        assertEquals("1,http://social.example/1/vk10001.jpg,http://social.example/1/vk10003.jpg",
                System.getProperty("native.loadUsersPhotosByUrls"));
        // ok20002 belongs to network 2, so asking network 1 for it reports the id as unknown.
        JniBridge.loadPhotosForUsers(1, "vk10003,ok20002");
        assertEquals("unknown user ok20002 on social network 1", System.getProperty("native.setSocialError"));
        JniBridge.login(9);
        assertEquals("no user on social network 9", System.getProperty("native.setSocialError"));
    }
}
