/* Stand-in for the iFree pay SDK's PartnerInformation: the current order, filled by
 * DsfPayment.AppInit and DsfPayment.SetOrderInfo (not the real SDK). */
package org.ifree.PayManager.Util;

public class PartnerInformation {
    public static String OrderId;
    public static String ProductName;
    public static String ProductDescribe;
    public static String ProductPrice;
    public static String ProductId;
    public static String ChannelId;
    public static int Pay_ProductTotal;
    public static String Uid;
}
