/* Stand-in for the Dk platform SDK (com.bridetra.platform)'s RechargeRecord (not the real SDK): one row of the recharge history. */
package com.bridetra.platform.model;

public class RechargeRecord {
    private final String status;
    private final String amount;
    private final String type;
    private final String orderId;
    private final String date;

    public RechargeRecord(String status, String amount, String type, String orderId, String date) {
        this.status = status;
        this.amount = amount;
        this.type = type;
        this.orderId = orderId;
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public String getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getDate() {
        return date;
    }
}
