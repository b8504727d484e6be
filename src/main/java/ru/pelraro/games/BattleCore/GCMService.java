/*
 * Keeps a registration id in the activity's preferences and passes it to native code. If an id is
 * already stored, the constructor sends it at once; if none is stored, the background path runs
 * instead.
 */
package ru.pelraro.games.BattleCore;

import android.os.AsyncTask;

public class GCMService {
    public GCMService(BattleCoreActivity parent) {
        mActivity = parent;
        mRegistrationID = mActivity.GetPreference(PROPERTY_REG_ID);
        if (mRegistrationID == null)
            RegisterBackground();
        else
            NativeSendRegistrationID(mRegistrationID);
    }
    
    private void RegisterBackground() {

        // Saving the preference and the native call both run on an AsyncTask worker thread, not on
        // the constructing thread.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                mActivity.SetPreference(PROPERTY_REG_ID, mRegistrationID);
                NativeSendRegistrationID(mRegistrationID);
                return null;
            }
        }.execute();
    }
    
    protected final BattleCoreActivity mActivity;
    protected String mRegistrationID;
    private static final String PROPERTY_REG_ID = "gcm_registration_id";

    public native static void NativeSendRegistrationID(String RegID);
}
