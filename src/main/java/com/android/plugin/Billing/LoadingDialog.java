package com.android.plugin.Billing;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One process-wide progressDialog field, shared by every caller.
 */
public class LoadingDialog {
	public static ProgressDialog progressDialog = null;
	
	static void showMessage(Context context, String s) {
	}
	
	public static void showLoading(Context context ){
	}
	
}
