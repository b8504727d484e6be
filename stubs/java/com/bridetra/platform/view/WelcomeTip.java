/* Stand-in for the Dk platform SDK (com.bridetra.platform)'s WelcomeTip (not the real SDK): a toast with the user name and text. */
package com.bridetra.platform.view;

import android.content.Context;
import android.widget.Toast;

public class WelcomeTip {
    public static void show(Context context, String userName, String text) {
        Toast.makeText(context, userName + text, Toast.LENGTH_SHORT).show();
    }
}
