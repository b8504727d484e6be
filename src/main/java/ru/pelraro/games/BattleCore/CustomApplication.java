package ru.pelraro.games.BattleCore;

import android.app.Application;

/**
 * Keeps the application instance, so the display metrics can be read before any activity has
 * its own.
 */
public class CustomApplication extends Application {
    private static CustomApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static CustomApplication getInstance() {
        return instance;
    }

    /**
     * The screen's physical DPI along x (DisplayMetrics.xdpi), not the densityDpi bucket.
     */
    public static float getRealDPI() {
        return instance.getResources().getDisplayMetrics().xdpi;
    }
}
