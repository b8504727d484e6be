/* Stand-in for the Dk platform SDK (com.bridetra.platform)'s LoadingDialog (not the real SDK): a dialog showing one message. */
package com.bridetra.platform.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class LoadingDialog extends Dialog {
    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        messageView = new TextView(context);
        setContentView(messageView);
    }

    public void showMessage(String message) {
        messageView.setText(message);
        show();
    }
}
