package com.lannovik.Microwear.mcwear.controller;

import android.content.Context;

import com.mediatek.ctrl.fota.common.FotaOperator;
import com.mediatek.ctrl.fota.common.IFotaOperatorCallback;

/**
 * Sends watch-face files to the watch. The file goes over the MediaTek FOTA channel, so progress,
 * status (2 sent, 3 installed, negative = failed) and link loss reach the registered
 * IFotaOperatorCallback.
 */
public class DialOperator {
    private static DialOperator sInstance;

    private final FotaOperator mFotaOperator;

    public static synchronized DialOperator getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DialOperator(context.getApplicationContext());
        }
        return sInstance;
    }

    private DialOperator(Context context) {
        mFotaOperator = FotaOperator.getInstance(context);
    }

    public void registerFotaCallback(IFotaOperatorCallback callback) {
        mFotaOperator.registerFotaCallback(callback);
    }

    public void unregisterFotaCallback(IFotaOperatorCallback callback) {
        mFotaOperator.unregisterFotaCallback(callback);
    }

    /**
     * Sends the file at path to the watch as a transfer of the given type (the dial screens use 7).
     * Runs in the caller's thread until the file is sent.
     */
    public void sendDialData(int type, String path) {
        mFotaOperator.sendFotaFirmwareData(type, path);
    }
}
