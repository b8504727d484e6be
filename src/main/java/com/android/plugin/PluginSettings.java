package com.android.plugin;

/**
 * Switches of the billing plugin, set from the billing data document ("statistics", "pluginPay").
 */
public class PluginSettings {
    /** Charges are sent to TalkingData only while this is on. */
    public static boolean statisticsEnabled = true;
    /** Payments go through the plugin's fee confirm dialog (NetworkUtils.handlePluginPay). */
    public static boolean pluginPay = false;
}
