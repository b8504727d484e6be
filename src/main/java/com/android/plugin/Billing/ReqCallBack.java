package com.android.plugin.Billing;

/**
 * The host's callback for one payment: cancelled, failed, or paid for the given quantity.
 */
public interface ReqCallBack {
    void payCancel();

    void payFail();

    void paySuccess(int quantity);
}
