package com.example.blesdk.protocol.utils;

/**
 * Contract for a one-shot timeout used while syncing sport data.
 */
public interface ISyncSportTimeOut {
    void startSyncSportTimeOutTask(Runnable runnable, long time);

    void stopSyncSportTimeOutTask();
}
