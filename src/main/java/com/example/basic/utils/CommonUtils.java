/*
 * Main-thread helpers built on one Handler for the main looper, created when the class loads.
 * runOnMainThread runs the task inline on the main thread and posts it from any other thread,
 * while post and postDelayed always queue it. removeRunnable cancels only pending posts of the
 * same Runnable instance.
 */
package com.example.basic.utils;

import android.os.Handler;
import android.os.Looper;

public class CommonUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final boolean isRunOnMainLooper() {

        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("you must run on Main-Thread.");
        }

        return true;
    }

    public static final void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    public static final void postDelayed(Runnable r, long delayTime) {
        mainHandler.postDelayed(r, delayTime);
    }

    public static final void post(Runnable r) {
        mainHandler.post(r);
    }

    public static void removeRunnable(Runnable r) {
        mainHandler.removeCallbacks(r);
    }

}
