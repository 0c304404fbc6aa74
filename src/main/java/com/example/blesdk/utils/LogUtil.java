package com.example.blesdk.utils;

import android.util.Log;

/**
 * Logcat wrapper for the BLE SDK; every line goes out under one tag.
 */
public class LogUtil {

    private static final String TAG = "BLESDK";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
