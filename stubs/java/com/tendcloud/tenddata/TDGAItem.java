/* Stand-in for the TalkingData game analytics SDK's TDGAItem (not the real SDK): logged into TalkingDataGA.sent. */
package com.tendcloud.tenddata;

public class TDGAItem {
    public static void onPurchase(String item, int number, int price) {
        TalkingDataGA.send("onPurchase:" + item + " " + number + " " + price);
    }
}
