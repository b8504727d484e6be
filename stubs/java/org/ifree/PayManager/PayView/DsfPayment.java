/* Stand-in for the iFree pay SDK's DsfPayment (third-party payment entry; not the real SDK).
 * AppInit and SetOrderInfo fill PartnerInformation; BillingReq answers the listener: PayCancel,
 * unless a test's own call setPaysForTest(dsfKey) (non-null) lets it pay: PaySuccess(dsfKey). */
package org.ifree.PayManager.PayView;

import android.app.Activity;

import org.ifree.PayManager.InterfacePkg.DsfNotify;
import org.ifree.PayManager.Util.PartnerInformation;

public class DsfPayment {
    public static String partner, serverUrl, seller, privateKey, publicKey, notifyUrl, mspApkName;
    public static String dsfKey, appName;
    private static DsfNotify listener;
    private static String paysWith;

    public static void setPaysForTest(String dsfKey) {
        paysWith = dsfKey;
    }

    public static void AlipayCoperationInfo(String partner, String serverUrl, String seller,
            String privateKey, String publicKey, String notifyUrl, String mspApkName) {
        DsfPayment.partner = partner;
        DsfPayment.serverUrl = serverUrl;
        DsfPayment.seller = seller;
        DsfPayment.privateKey = privateKey;
        DsfPayment.publicKey = publicKey;
        DsfPayment.notifyUrl = notifyUrl;
        DsfPayment.mspApkName = mspApkName;
    }

    public static void AppInit(String dsfKey, String appName, String price, String productName,
            int quantity, String channelId, String productId, String uid) {
        DsfPayment.dsfKey = dsfKey;
        DsfPayment.appName = appName;
        PartnerInformation.ProductPrice = price;
        PartnerInformation.ProductName = productName;
        PartnerInformation.ProductDescribe = productName;
        PartnerInformation.Pay_ProductTotal = quantity;
        PartnerInformation.ChannelId = channelId;
        PartnerInformation.ProductId = productId;
        PartnerInformation.Uid = uid;
    }

    public static void SetOrderInfo(String orderId) {
        PartnerInformation.OrderId = orderId;
    }

    public static void SetInterfaceListener(DsfNotify notify) {
        listener = notify;
    }

    public static void BillingReq(Activity activity) {
        if (paysWith != null) {
            listener.PaySuccess(paysWith);
        } else {
            listener.PayCancel();
        }
    }
}
