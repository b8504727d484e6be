/*
 * Shows one title-less dialog holding the activity's loader view and later dismisses it. Both
 * steps run on the UI thread, and the static field records whether a dialog is open.
 */
package ru.pelraro.games.BattleCore;

import android.app.Dialog;
import android.view.Window;

public class LoadingPopup {
	public static void createSync() {
		if (instance == null) {
			// Created and shown on the UI thread, like dismiss.
			BattleCoreActivity.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					instance = new Dialog(BattleCoreActivity.getActivity());
					instance.requestWindowFeature(Window.FEATURE_NO_TITLE);
					instance.setContentView(BattleCoreActivity.getActivity().getLoaderView());
					instance.show();
				}
			});
		}
	}
	
	public static void dismiss() {
        BattleCoreActivity.getActivity().runOnUiThread(new Runnable() { 
            public void run() {
                // The null check runs on the UI thread, so a repeated dismiss does nothing.
                if (instance != null) {
                    instance.dismiss();
                    instance = null;
                }
            }
        });
	}

    /**
     * Volatile, so a caller's thread sees the writes made on the UI thread.
     */
    private static volatile Dialog instance;
}
