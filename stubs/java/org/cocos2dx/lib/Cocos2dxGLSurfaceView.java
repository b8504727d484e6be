/* Stand-in for the Cocos2d-x engine's Cocos2dxGLSurfaceView (not the real engine, and no GL): a
 * plain View that keeps the last key code the game would get, and runs queued events in order on
 * one background thread standing for the GL thread. It takes focus, as the game's key input needs,
 * so a text field that clears its focus gives it back to this view. */
package org.cocos2dx.lib;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Cocos2dxGLSurfaceView extends View {
    private static final String TAG = "Cocos2dxGLSurfaceView";
    private static Cocos2dxGLSurfaceView instance;
    private static final ExecutorService glThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "GLThread");
            thread.setDaemon(true);
            return thread;
        }
    });

    /** The key code of the last onKeyDown, which the engine would pass to the game. */
    public int lastKeyCode;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
        instance = this;
    }

    public static Cocos2dxGLSurfaceView getInstance() {
        return instance;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        lastKeyCode = keyCode;
        Log.d(TAG, "onKeyDown: " + keyCode);
        return true;
    }

    public void queueEvent(Runnable event) {
        glThread.execute(event);
    }
}
