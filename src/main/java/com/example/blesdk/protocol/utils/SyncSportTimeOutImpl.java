/*
 * Runs a task once on a java.util.Timer background thread after the given milliseconds, keeping at
 * most one timer. A start while a timer exists is ignored, even after the task has already fired,
 * until stop cancels and clears it.
 */
package com.example.blesdk.protocol.utils;

import java.util.Timer;
import java.util.TimerTask;

public class SyncSportTimeOutImpl implements ISyncSportTimeOut {

    private Timer mSyncDataTimeOutTimer;

    /**
     * @param time 多少毫秒后超时
     */
    @Override
    public void startSyncSportTimeOutTask(final Runnable runnable, long time) {
        if(mSyncDataTimeOutTimer != null) {
            return;
        }
        mSyncDataTimeOutTimer = new Timer();
        mSyncDataTimeOutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runnable.run();
            }
        }, time);
    }


    @Override
    public void stopSyncSportTimeOutTask() {
        if(mSyncDataTimeOutTimer != null) {
            mSyncDataTimeOutTimer.cancel();
            mSyncDataTimeOutTimer = null;
        }
    }
}
