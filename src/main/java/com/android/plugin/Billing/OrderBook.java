/*
 * Collects PayOrder entries in a package-visible, untyped list that addOrder only appends to, next
 * to one current AppInfo that callers set and read.
 */
package com.android.plugin.Billing;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单对象
 * 
 */
public class OrderBook {
    List orders = null;
    private AppInfo currentInfo = null;

    public OrderBook() {
        orders = new ArrayList();
    }

    public AppInfo getCurrentInfo() {
        return currentInfo;
    }

    public void setCurrentInfo(AppInfo currentInfo) {
        this.currentInfo = currentInfo;
    }

    public void addOrder(PayOrder orderInfo) {
        orders.add(orderInfo);
    }
}
