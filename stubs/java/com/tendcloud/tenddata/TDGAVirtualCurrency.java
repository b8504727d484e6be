/* Stand-in for the TalkingData game analytics SDK's TDGAVirtualCurrency (not the real SDK): logged into TalkingDataGA.sent. */
package com.tendcloud.tenddata;

public class TDGAVirtualCurrency {
    public static void onChargeRequest(String orderId, String iapId, double amount, String currency,
                                       int virtualAmount, String paymentType) {
        TalkingDataGA.send("onChargeRequest:" + orderId + " " + iapId + " " + amount + " " + currency
                + " " + virtualAmount + " " + paymentType);
    }

    public static void onChargeSuccess(String orderId) {
        TalkingDataGA.send("onChargeSuccess:" + orderId);
    }

    public static void onReward(int virtualAmount, String reason) {
        TalkingDataGA.send("onReward:" + virtualAmount + " " + reason);
    }
}
