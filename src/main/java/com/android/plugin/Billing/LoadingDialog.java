/*
 * Shows indeterminate, user-cancelable progress dialogs, with no title, and stores the most recent
 * one in the public progressDialog field. Each call overwrites that field, so a dialog shown
 * earlier and not yet dismissed is no longer reachable through it.
 */
package com.android.plugin.Billing;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {
	public static ProgressDialog progressDialog = null;
	
	static void showMessage(Context context, String s) {
		progressDialog = ProgressDialog.show(context, null, s, true, true);
	}
	
	public static void showLoading(Context context ){
		progressDialog = ProgressDialog.show(context, null, "正在加载...", true, true);
	}
	
}
