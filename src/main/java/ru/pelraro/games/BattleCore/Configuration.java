/*
 * Holds shared constants and process-wide settings: activity request codes, the preference file
 * name used for the stored device id, a flag read from the manifest meta-data, and a SKU-to-price
 * map. The flag and the map are static fields with no locking, set once by their init or setter
 * methods and read through static getters.
 */
package ru.pelraro.games.BattleCore;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;

public class Configuration {
	public static final int VK_LOGIN_ACTIVITY_REQUEST_CODE = 1934782;
	/**
	 * Checked by AuthorizationManager.onActivityResult to pick out the account-chooser result.
	 */
	public static final int AUTHORIZATION_ACTIVITY_REQUEST_CODE = 21428;
	public static final String PREFS_NAME = "JungleHeatPrefs";

	public static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

	public static String MRGS_APP_ID = null;
	public static String MRGS_SECRET = null;
	
	/**
	 * Reads as true until initVersionForChina runs, which first sets it to false.
	 */
	private static boolean versionForChina = true;
	

	public static boolean isVersionForChina() {
		return versionForChina;
	}

	public static void initVersionForChina(Context context) {
		
		versionForChina = false;
		try {

			// Reads the boolean meta-data "IsVersionForChina", defaulting to false; any exception,
			// such as a missing metaData bundle, leaves the flag false.
			versionForChina = context
					.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA).metaData
					.getBoolean("IsVersionForChina", false);

		} catch (Exception e) {
			versionForChina = false;
			e.printStackTrace();
		}
	}
	
	private static HashMap<String, Double> skuToPrice;

	/**
	 * Returns null until setSkuToPrice is called, and otherwise returns the same map instance that
	 * was passed in.
	 */
	public static final HashMap<String, Double> getSkuToPrice() {
		return skuToPrice;
	}

	public static void setSkuToPrice(HashMap<String, Double> skuToPrice) {
		Configuration.skuToPrice = skuToPrice;
	}
}
