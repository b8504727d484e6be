/* Stand-in for the TalkingData game analytics SDK's TDGAAccount (not the real SDK): logged into TalkingDataGA.sent. */
package com.tendcloud.tenddata;

public class TDGAAccount {
    public enum AccountType {
        ANONYMOUS
    }

    private final String accountId;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    public static TDGAAccount setAccount(String accountId) {
        TalkingDataGA.send("setAccount:" + accountId);
        return new TDGAAccount(accountId);
    }

    public void setAccountType(AccountType type) {
        TalkingDataGA.send("setAccountType:" + accountId + " " + type);
    }

    public void setAccountName(String name) {
        TalkingDataGA.send("setAccountName:" + accountId + " " + name);
    }

    public void setLevel(int level) {
        TalkingDataGA.send("setLevel:" + accountId + " " + level);
    }
}
