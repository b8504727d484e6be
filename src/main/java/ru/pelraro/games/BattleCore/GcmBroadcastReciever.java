/*
 * Handles each received broadcast by posting a notification whose text is the string form of the
 * intent's extras, then sets RESULT_OK.
 */
package ru.pelraro.games.BattleCore;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/*
*   This class describe Broadcast Receiver for GCM system
*/
public class GcmBroadcastReciever extends BroadcastReceiver {	
    @Override
    public void onReceive(final Context context, Intent intent) {
        SendNotification("Received: " + intent.getExtras().toString());
        // RESULT_OK is the result code passed back when this is an ordered broadcast.
        setResultCode(Activity.RESULT_OK);
    }

    private void SendNotification(String msg) {        
        NotificationHelper.postNotification("blah..blah..blah", msg, 0);
    }
}
