/* Stand-in for the Dk platform SDK (com.bridetra.platform)'s ResourceUtil (not the real SDK): resource ids looked up by name. */
package com.bridetra.platform.util;

import android.content.Context;

public class ResourceUtil {
    private static int find(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getStringId(Context context, String name) {
        return find(context, name, "string");
    }

    public static int getString(Context context, String name) {
        return find(context, name, "string");
    }

    public static int getLayout(Context context, String name) {
        return find(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return find(context, name, "id");
    }

    public static int getDrawable(Context context, String name) {
        return find(context, name, "drawable");
    }
}
