package ru.pelraro.games.BattleCore;

import android.app.Dialog;

public class LoadingPopup {
	public static void createSync() {
		if (instance == null) {
		}
	}
	
	public static void dismiss() {
        // Runs on the UI thread. Clearing instance makes repeated calls do nothing.
        BattleCoreActivity.getActivity().runOnUiThread(new Runnable() { 
            public void run() {
                if (instance != null) {
                    instance.dismiss();
                    instance = null;
                }
            }
        });
	}

    /**
     * Volatile, so a write on the UI thread is seen by null checks on other threads.
     */
    private static volatile Dialog instance;
}
