package ru.pelraro.games.JungleHeat;

import android.os.Bundle;

import com.DK.android.JungleHeat.R;

import ru.pelraro.games.BattleCore.BattleCoreActivity;
import ru.pelraro.games.BattleCore.GCMService;
import ru.pelraro.games.BattleCore.GcmBroadcastReciever;
import ru.pelraro.games.BattleCore.SocialHelper;
import ru.pelraro.games.BattleCore.messages.SharedMessageDispatcher;

/**
 * The game's launcher activity. It gives BattleCoreActivity the loader layout, the notification
 * icon and the notifications receiver, adds the social helper that answers the game's social
 * requests, and starts GCM registration once the framework is up.
 */
public class JungleHeatActivity extends BattleCoreActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        new GCMService(this);
    }

    @Override
    protected void initSocialHelper(Bundle savedInstanceState) {
        SharedMessageDispatcher.getInstance().addReceiver(new SocialHelper());
    }

    @Override
    public int getLoaderView() {
        return R.layout.loader;
    }

    @Override
    public int getNotificationIcon() {
        return R.drawable.icon;
    }

    @Override
    public Class getNotificationsReceiverClass() {
        return GcmBroadcastReciever.class;
    }
}
