/*
 * Schedules a one-shot delayed task and lets it be cancelled.
 */
package com.example.blesdk.protocol.utils;

public interface ISyncSportTimeOut {
    void startSyncSportTimeOutTask(Runnable runnable, long time);

    void stopSyncSportTimeOutTask();

    interface ISyncSportTimeOutCallBack {
        void executeTimeOut();
    }

    default void startSyncSportTimeOutTask(ISyncSportTimeOutCallBack callBack, long time) {
        // The cast picks the Runnable overload so this default does not call itself.
        startSyncSportTimeOutTask((Runnable) callBack::executeTimeOut, time);
    }
}
