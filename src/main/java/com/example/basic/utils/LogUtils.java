/*
 * Forwards messages to Logcat at debug, info, warning and error level, each only while
 * Config.IS_DEBUG is true; the one-argument e passes the fixed tag to the two-argument e.
 */
package com.example.basic.utils;

import android.util.Log;

import com.example.basic.base.Config;

/**
 * Logcat wrapper that prints only while Config.IS_DEBUG is on.
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void d(String tag, String msg) {
        if (Config.IS_DEBUG) {
            // String.valueOf turns a null msg into the text "null", so the call always receives a
            // String.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (Config.IS_DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (Config.IS_DEBUG) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (Config.IS_DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }
}
