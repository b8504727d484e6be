/* Stand-in for the fee plugin's FeeDialog (not the real SDK): a Dialog showing the fee text with
 * the ok and cancel buttons, shown once the pay callback is handed in. Cancel (or back) answers
 * onPayFail; ok answers onPayFail too, unless a test's own call
 * setPaysForTest(true) lets it pay: onPaySuccess. */
package com.android.plugin.Fee;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FeeDialog extends Dialog {
    private static boolean pays;
    public String appName, feeText, okText, cancelText, processingText, appSecret, appId;
    private FeeCallback callback;

    public interface FeeCallback {
        void onPaySuccess();

        void onPayFail();
    }

    public static void setPaysForTest(boolean paid) {
        pays = paid;
    }

    public FeeDialog(Context context) {
        super(context);
    }

    public void init(String appName, String feeText, String okText, String cancelText,
            boolean cancelable, String appSecret, String appId) {
        this.appName = appName;
        this.feeText = feeText;
        this.okText = okText;
        this.cancelText = cancelText;
        this.appSecret = appSecret;
        this.appId = appId;
        setCancelable(cancelable);
    }

    public void setProcessingText(String text) {
        processingText = text;
    }

    public void setPayCallback(FeeCallback payCallback) {
        callback = payCallback;
        TextView text = new TextView(getContext());
        text.setText(feeText);
        Button ok = new Button(getContext());
        ok.setText(okText);
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                if (pays) {
                    callback.onPaySuccess();
                } else {
                    callback.onPayFail();
                }
            }
        });
        Button cancel = new Button(getContext());
        cancel.setText(cancelText);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cancel();
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                callback.onPayFail();
            }
        });
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(text);
        layout.addView(ok);
        layout.addView(cancel);
        setContentView(layout);
        show();
    }
}
