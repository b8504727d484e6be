package ru.pelraro.games.BattleCore;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

/**
 * Posts notifications through the running activity: its icon, and a tap opens its class. With
 * the game closed (a push started the process) the application posts it: the app's icon, and a
 * tap starts the game's launcher activity.
 */
public class NotificationHelper {
    public static void postNotification(String title, String text, int id) {
        BattleCoreActivity activity = BattleCoreActivity.getActivity();
        Context context = activity != null ? activity : CustomApplication.getInstance();
        Intent open = activity != null ? new Intent(activity, activity.getClass()) : gameIntent(context);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, open, 0);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(activity != null ? activity.getNotificationIcon() : context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, notification);
    }

    /** The launcher activity that is the game's (the app may list other launcher entries). */
    private static Intent gameIntent(Context context) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(main, 0)) {
            try {
                if (BattleCoreActivity.class.isAssignableFrom(
                        Class.forName(info.activityInfo.name, false, context.getClassLoader()))) {
                    return main.setClassName(context, info.activityInfo.name);
                }
            } catch (ClassNotFoundException e) {
            }
        }
        return main;
    }
}
