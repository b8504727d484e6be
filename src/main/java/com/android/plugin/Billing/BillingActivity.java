package com.android.plugin.Billing;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * With a "billing" extra ("ty" or "kd", from PaymentDispatcher) it shows that order's name, price
 * and code; without it, it is the login screen, one button per login channel. The class to open
 * after login comes from the "targetClass" extra (a class name).
 */
public class BillingActivity extends Activity {
    Class targetClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        String target = extras.getString("targetClass");
        if (target != null) {
            try {
                targetClass = Class.forName(target);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        String billing = extras.getString("billing");
        if ("ty".equals(billing)) {
            addText(layout, "商品：" + extras.get("chargeName"));
            addText(layout, "价格：" + extras.get("price") + "元");
            addText(layout, "计费码：" + extras.get("appcode"));
        } else if ("kd".equals(billing)) {
            addText(layout, "商品：" + extras.get("goodname"));
            addText(layout, "价格：" + extras.get("costmoney") + "元");
            addText(layout, "计费码：" + extras.get("goodsubid"));
        } else {
            addButton(layout, "豌豆荚登录", BillingSdkInterface.wdj_id);
            addButton(layout, "小米登录", BillingSdkInterface.xiaomi_id);
            addButton(layout, "机锋登录", BillingSdkInterface.jf_id);
        }
        setContentView(layout);
    }

    private void addText(LinearLayout layout, String text) {
        TextView view = new TextView(this);
        view.setText(text);
        layout.addView(view);
    }

    private void addButton(LinearLayout layout, String text, int id) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(new ButtonClickListener(this, id));
        layout.addView(button);
    }
}
