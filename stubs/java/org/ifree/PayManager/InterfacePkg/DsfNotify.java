/* Stand-in for the iFree pay SDK's DsfNotify: the listener DsfPayment.BillingReq answers (not the real SDK). */
package org.ifree.PayManager.InterfacePkg;

public interface DsfNotify {
    void PayCancel();

    void PayFail();

    void PaySuccess(String dsfKey);
}
