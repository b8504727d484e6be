/* Stand-in for the Gfan SDK's pay Order (not the real SDK); price in 0.1 yuan. */
package com.mappn.sdk.pay.model;

public class Order {
    public final String name, desc, orderId;
    public final int price;

    public Order(String name, String desc, int price, String orderId) {
        this.name = name;
        this.desc = desc;
        this.price = price;
        this.orderId = orderId;
    }
}
