/*
 * Posts a single status-bar notification and handles its follow-up actions through one lazily
 * created shared instance. showNotification must run before openUrl or dismissNotification,
 * because it sets the static notificationManager they use. The static context is replaced by each
 * non-null context passed to getInstance or showNotification and is used to open URLs.
 */
package com.android.plugin.Billing;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.android.plugin.R;

public class PushNotifier extends NotifierBase {
    public static Context context = null;
    private static PushNotifier instance = null;
    private static NotificationManager notificationManager;
    private static Notification notification;
    /**
     * Stays 0, so each new notification replaces the previous one and cancel removes whichever is
     * showing.
     */
    private int notificationId = 0;

    public static PushNotifier getInstance(Context newContext) {
        if (instance == null) {
            instance = new PushNotifier();
        }
        // A null argument keeps the previously stored context, so callers may pass null once a
        // context has been set.
        if (newContext != null) {
            context = newContext;
        }
        return instance;
    }

    private boolean isIntentHandled(Intent intent) {
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    public void showNotification(Context activity, String title, String text) {
        Log.e("Push","Push");
        context = activity;

        notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        notification = new Notification(R.drawable.ic_launcher, title, System.currentTimeMillis());
        // Auto-cancel removes the notification from the status bar when the user taps it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        notification.defaults = Notification.DEFAULT_SOUND;

        Intent notificationIntent = new Intent("click");
        notificationIntent.putExtra("action", "click");

        // Tapping sends a broadcast with action "click" and the extra action=click.
        // FLAG_CANCEL_CURRENT discards any earlier PendingIntent with the same request code, so
        // only the newest one is live.
        PendingIntent contentIntent = PendingIntent.getBroadcast(activity, 0,
                notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        
        notification.setLatestEventInfo(activity, title, text,
                contentIntent);

        // 用notificationManager的notify方法通知用户生成标题条
        notificationManager.notify(notificationId, notification);
    }

    public void openUrl(String url) {
    	// A null or empty URL does nothing, and the notification is not cancelled in that case.
    	if(url != null && !"".equals(url)){
            Intent intent;
            try {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // Checking for a matching activity first avoids ActivityNotFoundException when no
                // app can open the URI. Any other exception is swallowed.
                if (isIntentHandled(intent)) {
                    context.startActivity(intent);
                }
            } catch (Exception e) {

            }
            // The notification is cancelled whether or not the URL could be opened.
            notificationManager.cancel(notificationId);
    	}
    }

    public void dismissNotification(Context context) {
        Cleaner.clean(context);
        notificationManager.cancel(notificationId);
    }


}
