package ru.pelraro.games.BattleCore;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Posts notifications through the running activity: its icon, and a tap opens its class.
 */
public class NotificationHelper {
    public static void postNotification(String title, String text, int id) {
        BattleCoreActivity activity = BattleCoreActivity.getActivity();
        PendingIntent contentIntent = PendingIntent.getActivity(activity, 0,
                new Intent(activity, activity.getClass()), 0);
        Notification notification = new Notification.Builder(activity)
                .setSmallIcon(activity.getNotificationIcon())
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .build();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, notification);
    }
}
