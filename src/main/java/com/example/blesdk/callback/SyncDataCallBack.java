/*
 * Drives one device data sync as a chain of ProtocolUtil requests and reports progress, failure
 * and end to the sync-data listeners on the UI thread. registerCallBacks must run first so that
 * device replies reach mSportCallBack through SportDataCallBack and disconnects reach
 * mConnectCallBack. syncDeviceData checks the connection and a five-minute throttle, requests step
 * data and arms a timeout. Each reply's command code then picks the next request in checkCmdRange
 * until syncEnd closes the chain, with the progress field letting repeated replies be ignored.
 */
package com.example.blesdk.callback;

import com.example.blesdk.database.BLESDKLocalData;
import com.example.blesdk.protocol.ProtocolUtil;
import com.example.blesdk.protocol.utils.ISyncSportTimeOut;
import com.example.blesdk.protocol.utils.SyncSportTimeOutImpl;
import com.example.blesdk.utils.LogUtil;

public class SyncDataCallBack {

    public interface ICallBack {
        /*
         * 同步进度
         * */
        void onProgress(int progress);

        /*
         * 同步中断
         * */
        void onFail(String msg);

        /*
         * 同步结束
         * */
        void onSyncEnd();
    }

    /**
     * 15 000 ms; when it elapses the sync is closed through syncEnd, so a timed-out sync still
     * reports onSyncEnd and stamps the last sync time instead of failing.
     */
    private final static long TIME_OUT_DURATION = 1000 * 15;

    /**
     * 同步进度
     */
    private int progress = 0;


    /**
     * 同步超时失败
     */
    private ISyncSportTimeOut syncSportTimeOut;


    public void registerCallBacks() {
        String macAddress = BLESDKLocalData.getInstance().getMacAddress();
        LogUtil.i("本地的Mac"+macAddress);
        CallBackManager.getInstance().registerSportDataCallBack(mSportCallBack);
        CallBackManager.getInstance().registerConnectStatuesCallBack(macAddress, mConnectCallBack);
    }

    public void unregisterCallBacks() {
        String macAddress = BLESDKLocalData.getInstance().getMacAddress();
        CallBackManager.getInstance().unregisterSportDataCallBack(mSportCallBack);
        CallBackManager.getInstance().unregisterConnectStatuesCallBack(macAddress, mConnectCallBack);
    }

    /**
     * 同步数据
     */
    public void syncDeviceData() {
        LogUtil.i("开始同步....");
        // Created lazily and reused across syncs; it is null until the first call, which is why
        // syncError and syncEnd test it before stopping it.
        if (syncSportTimeOut == null) {
            syncSportTimeOut = new SyncSportTimeOutImpl();
        }
        syncStart();
    }


    /**
     * 同步启动
     */
    private void syncStart() {
        //判断当前手表是否已连接
        if (!ProtocolUtil.getInstance().isConnected()) {
            syncError("当前设备没有连接");
            LogUtil.e("当前设备没有连接");
            return;
        }
        //获取上次同步时间
        Long lastSyncTime = BLESDKLocalData.getInstance().getLastSyncTime();
        //判断是否是第一次同步
        if (0 == lastSyncTime) {
            LogUtil.i("本地存储时间为0，开始同步....");
            ProtocolUtil.getInstance().syncStep();
            // Resetting progress to 0 also clears checkCmdRange's repeat guard left over from the
            // previous sync.
            updateSyncP(0);
            //开启同步超时任务
            syncSportTimeOut.startSyncSportTimeOutTask(new ISyncSportTimeOut.ISyncSportTimeOutCallBack() {
                @Override
                public void executeTimeOut() {
                    syncEnd();
                    LogUtil.e("同步超时....");
                }
            }, TIME_OUT_DURATION);
        } else {
            //判断两次同步是否大于五分钟
            if (System.currentTimeMillis() - lastSyncTime < 300000L) {
                syncError("距离上一次同步时间小于5分钟");
                LogUtil.e("距离上一次同步时间小于5分钟");
            } else {
                LogUtil.i("距离上次同步时间大于5分钟，开始同步....");
                ProtocolUtil.getInstance().syncStep();
                updateSyncP(0);
                //开启同步超时任务
                syncSportTimeOut.startSyncSportTimeOutTask(new ISyncSportTimeOut.ISyncSportTimeOutCallBack() {
                    @Override
                    public void executeTimeOut() {
                        syncEnd();
                        LogUtil.e("同步超时....");
                    }
                }, TIME_OUT_DURATION);
            }
        }
    }

    /**
     * Called only from syncEnd, so these real-time requests go out after a normal end, a timeout
     * and onSportFail alike.
     */
    private void syncData() {
        ProtocolUtil.getInstance().syncRealTimeStep();
        // Nothing else asked for the real-time heart rate, which the home tab shows.
        ProtocolUtil.getInstance().syncRealTimeHeartData();
    }

    /**
     * 同步结束
     */
    private void syncEnd() {
        syncData();
        LogUtil.i("同步结束");
        // Progress 100 goes out before onSyncEnd; the time stored just after is what syncStart's
        // five-minute check measures from.
        updateSyncP(100);
        //UI线程回调
        CallBackManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                for (ICallBack item : CallBackManager.getInstance().getSyncDataCallBackList()) {
                    item.onSyncEnd();
                }
            }
        });
        //更新同步
        BLESDKLocalData.getInstance().setLastSyncTime(System.currentTimeMillis());
        if (syncSportTimeOut != null) {
            syncSportTimeOut.stopSyncSportTimeOutTask();
        }
    }

    /**
     * 更新同步
     */
    private void updateSyncP(final int progress) {
        // Stored before dispatch so checkCmdRange sees the new step at once, although listeners
        // are notified later on the UI thread.
        this.progress = progress;
        LogUtil.i("同步进度：" + progress);
        CallBackManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                for (ICallBack item : CallBackManager.getInstance().getSyncDataCallBackList()) {
                    item.onProgress(progress);
                }
            }
        });
    }

    /**
     * 同步错误
     *
     * @param msg 同步错误原因
     */
    private void syncError(final String msg) {
        LogUtil.e("同步错误:" + msg);
        CallBackManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                for (ICallBack item : CallBackManager.getInstance().getSyncDataCallBackList()) {
                    item.onFail(msg);
                }
            }
        });
        // Cancelling the pending timeout here keeps it from later reporting onSyncEnd for a sync
        // that already failed.
        if (syncSportTimeOut != null) {
            syncSportTimeOut.stopSyncSportTimeOutTask();
        }
    }

    private ConnectStatuesCallBack.ICallBack mConnectCallBack = new ConnectStatuesCallBack.ICallBack() {
        @Override
        public void onDisConnected(String mac) {
            // Fires on a disconnect of the registered MAC whether or not a sync is running, and
            // reports it as a sync failure.
            syncError("蓝牙设备断开");
        }

        @Override
        public void onConnected(String mac) {

        }
    };

    private SportDataCallBack.ICallBack mSportCallBack = new SportDataCallBack.ICallBack() {
        @Override
        public void onSportData(int cmd, String time) {
            // Data, empty results and write failures are handled alike: the command code alone
            // decides the next step, so an empty or failed step does not stall the chain.
            checkCmdRange(cmd);
        }

        @Override
        public void onNoValideData(int cmd) {
            checkCmdRange(cmd);
        }

        @Override
        public void onSportFail() {
            syncEnd();
        }

        @Override
        public void cmdWriteFail(int cmd) {
            checkCmdRange(cmd);
        }
    };

    private void checkCmdRange(int cmd) {
        // Code 1 requests run data at 20, code 4 sleep data at 40, code 3 heart data at 60, and
        // code 2 ends the sync; other codes are ignored, leaving the timeout to close it.
        switch (cmd) {
            case 1:
                // If code 1 arrives twice, the second reply sees progress 20 and returns without
                // requesting run data again.
                if (progress == 20) {
                    return;
                }
                updateSyncP(20);
                ProtocolUtil.getInstance().syncRunData();
                break;
            case 2:
                syncEnd();
                break;
            case 4:
                if (progress == 40) {
                    return;
                }
                updateSyncP(40);
                ProtocolUtil.getInstance().syncSleepData();
                break;
            case 3:
                if (progress == 60) {
                    return;
                }
                updateSyncP(60);
                ProtocolUtil.getInstance().syncHeartData();
                break;
        }
    }


}
