/* Stand-in for the UnionPay (UPOMP) SDK's Star_Upomp (not the real SDK). init_validation_info
 * starts the UnionPay pay screen (action ACTION_PAY; orderId, fee, desc as extras) for result with
 * request code 1001. No screen ships, so nothing is paid by itself; the screen's answer is an
 * Intent whose byte[] extra "xml" holds <upomp><respCode>CODE</respCode></upomp> ("0000" = paid).
 * Test hook: resultForTest(code) builds that answer for a test to hand back as the result. */
package com.unionpay.upomp.lthj.Info;

import android.app.Activity;
import android.content.Intent;

import java.nio.charset.StandardCharsets;

public class Star_Upomp {
    public static final String ACTION_PAY = "com.unionpay.upomp.lthj.PAY";
    public static final int REQUEST_CODE = 1001;

    public static void init_validation_info(Activity activity, String orderId, String fee, String desc) {
        Intent intent = new Intent(ACTION_PAY);
        intent.putExtra("orderId", orderId);
        intent.putExtra("fee", fee);
        intent.putExtra("desc", desc);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static Intent resultForTest(String respCode) {
        String xml = "<upomp><respCode>" + respCode + "</respCode></upomp>";
        return new Intent().putExtra("xml", xml.getBytes(StandardCharsets.UTF_8));
    }
}
