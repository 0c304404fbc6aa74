/*
 * Posts work to the main thread from any thread through one shared Handler.
 */
package com.lannovik.Microwear.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread.
 */
public class UiThreadHandler {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void post(Runnable r) {
        sHandler.post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        sHandler.postDelayed(r, delayMillis);
    }

    public static void removeCallbacks(Runnable r) {
        // Removes only pending posts of this same Runnable instance; it does not stop a task that
        // is already running.
        sHandler.removeCallbacks(r);
    }
}
