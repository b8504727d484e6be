/* Stand-in for the TalkingData game analytics SDK's TDGAMission (not the real SDK): logged into TalkingDataGA.sent. */
package com.tendcloud.tenddata;

public class TDGAMission {
    public static void onBegin(String mission) {
        TalkingDataGA.send("onBegin:" + mission);
    }

    public static void onCompleted(String mission) {
        TalkingDataGA.send("onCompleted:" + mission);
    }

    public static void onFailed(String mission, String cause) {
        TalkingDataGA.send("onFailed:" + mission + " " + cause);
    }
}
