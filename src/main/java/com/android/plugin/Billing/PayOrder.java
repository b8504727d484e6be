/*
 * Holder for one purchase: product data set before paying, plus the texts and codes reported
 * afterwards. PayHelper.pay2 reads the name, description, price and quantity to build the SDK
 * order. The result handlers pass quantity, name, price, channel name or pay type, a message and
 * resultCode to PaymentDispatcher.notifyPayResult, and give the quantity to the caller on success.
 */
package com.android.plugin.Billing;

/**
 * 订单信息，保存商品信息和支付结果提示
 *
 */
public class PayOrder {
    /**
     * state is write-only here, since nothing in this class reads it back.
     */
    private int state = 0;
    private String payCode = null;
    private String orderNo = null;
    private String productName = null;
    /**
     * Kept as text; PayHelper.pay2 parses it as a whole number of yuan.
     */
    private String price = null;
    private String description = null;
    /**
     * Units purchased, handed to ReqCallBack.paySuccess on success.
     */
    private int quantity = 0;
    private int points = 0;
    private int status = 0;
    private String notifyUrl = null;
    private String callbackUrl = null;
    private String channelName = null;
    private String payType = null;
    private String channelId = null;
    /**
     * Default success text, replaceable by setSuccessMsg. PayResultHandler.onMessage also reads
     * this value as a channel code and replaces the part before its first underscore with a
     * pay-type prefix.
     */
    private String successMsg = "支付成功";
    private String failMsg = "支付失败";
    private String cancelMsg = "支付取消";
    /**
     * Defaults to "0" and is forwarded unchanged to PaymentDispatcher.notifyPayResult.
     */
    private String resultCode = "0";

    public int getQuantity() {
        return quantity;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public int getPoints() {
        return points;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getStatus() {
        return status;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getProductName() {
        return productName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getPrice() {
        return price;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getPayType() {
        return payType;
    }

    public void setSuccessMsg(String successMsg) {
        this.successMsg = successMsg;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setFailMsg(String failMsg) {
        this.failMsg = failMsg;
    }

    public String getSuccessMsg() {
        return successMsg;
    }

    public void setCancelMsg(String cancelMsg) {
        this.cancelMsg = cancelMsg;
    }

    public String getFailMsg() {
        return failMsg;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getCancelMsg() {
        return cancelMsg;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getDescription() {
        return description;
    }
}
