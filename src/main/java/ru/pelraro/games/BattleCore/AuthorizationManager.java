/*
 * Gets account tokens through the Android AccountManager and hands them to native code.
 * onActivityResult picks up the account chosen in the authorization activity and passes its name
 * to getToken, which asks for a token on the UI thread and reports either the token or the error
 * message to the native setGoogleAuthToken. getAccounts lists the names of "com.google" accounts
 * for the native side, and openAddAccount opens the system add-account screen.
 */
package ru.pelraro.games.BattleCore;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class AuthorizationManager {
	private static final String SCOPE = "oauth2:https://www.googleapis.com/auth/userinfo.email";
	
	public static void openAddAccount() {
		BattleCoreActivity.getActivity().startActivity(
				new Intent(android.provider.Settings.ACTION_ADD_ACCOUNT));
	}
	
	/**
	 * Native receiver: on success the token comes with a null error; on failure the token is null
	 * and the exception message is passed. The signature is always passed as "".
	 */
	public static native void setGoogleAuthToken(String authToken, String signature, String error);
	
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Only a RESULT_OK result for AUTHORIZATION_ACTIVITY_REQUEST_CODE is handled, so other
    	// results and cancelled picks fall through with no token request.
    	if((requestCode == Configuration.AUTHORIZATION_ACTIVITY_REQUEST_CODE) && (resultCode == Activity.RESULT_OK)) {
    		String email = data.getExtras().getString(AccountManager.KEY_ACCOUNT_NAME);
    		getToken(email);
    	}
    }
    
	public static void getToken(String accountName) {
		final Account account = new Account(accountName, "com.google");
		// The token request is posted to the UI thread, with the activity passed so AccountManager
		// can show a consent screen if needed.
		BattleCoreActivity.getActivity().runOnUiThread(new Runnable() {
		     public void run() {
				Activity activity = BattleCoreActivity.getActivity();
				AccountManager.get(activity).getAuthToken(account, SCOPE, null, activity, new AccountManagerCallback<Bundle>() {
					public void run(AccountManagerFuture<Bundle> future) {
						try {
							setGoogleAuthToken(future.getResult().getString(AccountManager.KEY_AUTHTOKEN), "", null);
						} catch (Exception e) {
							setGoogleAuthToken(null, "", e.getMessage());
						}
					}
				}, null);
		     }
		});
	}
	
	public static String getAccounts() {
		StringBuilder numbers = new StringBuilder();
		AccountManager accountManager = AccountManager.get(BattleCoreActivity.getContext());
		Account[] accounts = null;
		boolean isFirst = true;
		try {
			accounts = accountManager.getAccountsByType("com.google");
		} catch (Exception e) {
			Log.d(AccountManager.class.getName(), e.getMessage());
			return "";
		}
        for(Account a : accounts) {
        	if(isFirst) {
        		isFirst = false;
        	} else {
        		numbers.append(";");
        	}
        	numbers.append(a.name);
        }
        return numbers.toString();
	}
}
