package com.android.plugin.Billing;

import android.content.Context;

/**
 * Drops the context PushNotifier keeps; a later openUrl needs a new showNotification.
 */
class Cleaner {
    static void clean(Context context) {
        PushNotifier.context = null;
    }
}
