/* Stand-in for the Wandoujia pay SDK's WandouOrder (not the real SDK); price in fen. */
package com.wandoujia.sdk.plugin.paydef;

public class WandouOrder {
    public final String appName, productName;
    public final Long price;
    public String out_trade_no;

    public WandouOrder(String appName, String productName, Long price) {
        this.appName = appName;
        this.productName = productName;
        this.price = price;
    }

    public void setOut_trade_no(String outTradeNo) {
        out_trade_no = outTradeNo;
    }

    public String toString() {
        return "WandouOrder[" + out_trade_no + ", " + appName + ", " + productName + ", " + price + "]";
    }
}
