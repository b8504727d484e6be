package com.android.plugin.Billing;

/**
 * Base of the plugin's notifiers.
 */
public abstract class NotifierBase {
}
