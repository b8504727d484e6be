/*
 * Stand-in for the Dk platform SDK (com.bridetra.platform)'s DkPlatformSettings (not the real SDK): the game's
 * screen orientation, landscape unless a run sets portrait with setmOrient.
 */
package com.bridetra.platform;

public class DkPlatformSettings {
    public static final int SCREEN_ORIENTATION_LANDSCAPE = 0;
    public static final int SCREEN_ORIENTATION_PORTRAIT = 1;

    private int mOrient = SCREEN_ORIENTATION_LANDSCAPE;

    public int getmOrient() {
        return mOrient;
    }

    public void setmOrient(int orient) {
        mOrient = orient;
    }
}
