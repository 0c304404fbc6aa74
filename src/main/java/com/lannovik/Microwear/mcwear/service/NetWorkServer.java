/*
 * Declares an Android service that clients cannot bind to, since onBind returns null; its create
 * and destroy callbacks only pass through to the framework, so starting it does no work of its
 * own.
 */
package com.lannovik.Microwear.mcwear.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class NetWorkServer extends Service {
    private static final int NOTIFICATION_SERVER_ID = 1;
    private int POLLING_DURATION_TIME = 3000;
    /**
     * Evaluates to 30 × 62 × 1000 = 1,860,000.
     */
    private int SYN_P_H_S_DATA_TIME = 30 * 62 * 1000;
    private int DOWNLAOD_APK_FILE_OUT_TIME = 60000;

    /**
     * Flag values run from 1 to 8 with no repeats; the download notification id, 17, lies outside
     * that range.
     */
    private final static int LOGIN_SUCCESS_FLAG = 2;
    private final static int SYNC_SPORT_DATA_FINISH_FLAG = 1;
    private final static int EXIT_ACCOUNT_FLAG = 3;
    private final static int GET_BEFORE_MONTH_DATA = 4;
    private final static int CHECK_APK_VERSION_FLAG = 5;
    private final static int SAVE_APK_VERSION_INFO_FLAG = 6;
    private final static int DOWNLOAD_APK_FILE_FLAG = 7;
    private final static int SAVE_TEST_APK_VERSION_INFO_FLAG = 8;
    private final static int NOTIFICATION_DOWNLOAD_APK_ID = 17;

    private Context mContext;
    private static final String CHANNEL_ID = "com.lannovik.Microwear.mcwear.server";

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
