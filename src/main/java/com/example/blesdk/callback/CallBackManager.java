/*
 * Holds one listener list per kind of SDK event and delivers events on the Android main thread.
 * Dispatcher classes in this package, such as BatteryCallBack and ScanCallBack, fetch the matching
 * list with a getter and loop over it inside runOnUIThread. App code adds and removes listeners
 * through the register/unregister pairs. Connection status works differently: registering a status
 * listener also attaches the shared statusChangeListener to a device through BleManager, and that
 * listener forwards connect and disconnect events into ConnectStatuesCallBack. The getters return
 * the lists themselves, so a dispatch sees whatever is registered when its loop runs.
 */
package com.example.blesdk.callback;

import android.os.Handler;
import android.os.Looper;

import com.example.blesdk.manage.BleManager;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;

import java.util.ArrayList;
import java.util.List;

public final class CallBackManager {

    /**
     * Created by the first getInstance call and reused afterwards; the constructor binds the
     * handler at that point.
     */
    private static CallBackManager instance;
    /**
     * One list per event kind. Registration keeps out null and entries already present by equals,
     * so a listener is notified once per event however often it is registered.
     */
    private List<ScanCallBack.ICallBack> mScanCallBackList = new ArrayList<>();
    private List<ConnectStatuesCallBack.ICallBack> mConnectStatuesCallBackList = new ArrayList<>();
    private List<ConnectCallBack.ICallBack> mConnectCallBackList = new ArrayList<>();
    private List<BluetoothStatusCallBack.ICallBack> mBluetoothStatusCallBackList = new ArrayList<>();
    private List<SetDeviceTimeCallBack.ICallBack> mSetDeviceTimeCallBackList = new ArrayList<>();
    private List<FindMeCallback.ICallBack> mFindMeCallBackList = new ArrayList<>();
    private List<StopFindMeCallback.ICallBack> mStopFindMeCallBackList = new ArrayList<>();
    private List<DisconnectCallback.ICallBack> mDisconnectCallBackList = new ArrayList<>();
    private List<BatteryCallBack.ICallBack> mBatteryCallBackList = new ArrayList<>();
    private List<RealTimeHeartRateCallBack.ICallBack> mRealTimeHeartRateCallBackList = new ArrayList<>();
    private List<RealTimeStepCallBack.ICallBack> mRealTimeStepCallBackList = new ArrayList<>();
    private List<SyncDataCallBack.ICallBack> mSyncDataCallBackList = new ArrayList<>();
    private List<SportDataCallBack.ICallBack> mSportDataCallBackList = new ArrayList<>();
    private List<DeviceInfoCallBack.ICallBack> mDeviceInfoCallBackList = new ArrayList<>();
    private List<ReConnectCallBack.ICallBack> mReConnectCallBackList = new ArrayList<>();
    private List<FindPhoneCallback.ICallBack> mFindPhoneCallBackList = new ArrayList<>();
    private List<TakePhotoCallback.ICallBack> mTakePhotoCallBackList = new ArrayList<>();

    /**
     * Bound to the main Looper, so runnables posted here run on the main thread whichever thread
     * created the manager.
     */
    private Handler mHandler;

    private CallBackManager() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns the single shared manager, creating it on the first call. The dispatchers and the
     * registration calls in this package all go through this instance, so they see the same lists.
     */
    public static CallBackManager getInstance() {
        if (instance == null) {
            instance = new CallBackManager();
        }
        return instance;
    }

    /**
     * Package-private entry point for the dispatcher classes. On the main thread the runnable runs
     * at once, before this method returns. From any other thread it is queued on the handler and
     * runs later, so the caller carries on before listeners are notified. For example,
     * ScanCallBack.onDeviceFound called from a worker thread returns immediately, and listeners
     * get the device once the main thread runs the posted loop.
     */
    void runOnUIThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }

    /**
     * Ignores null and any listener already in the list, so registering the same object twice
     * still adds it once.
     */
    public void registerScanCallBack(ScanCallBack.ICallBack iCallBack) {
        if (!mScanCallBackList.contains(iCallBack) && iCallBack != null) {
            mScanCallBackList.add(iCallBack);
        }
    }

    /**
     * Removing a listener that was never added, or null, leaves the list unchanged.
     */
    public void unregisterScanCallBack(ScanCallBack.ICallBack iCallBack) {
        if (mScanCallBackList.contains(iCallBack) && iCallBack != null) {
            mScanCallBackList.remove(iCallBack);
        }
    }

    /**
     * Returns the list itself, not a copy. ScanCallBack iterates it on the main thread, so later
     * register and unregister calls show up in the next dispatch.
     */
    public List<ScanCallBack.ICallBack> getScanCallBackList(){
        return mScanCallBackList;
    }

    /**
     * Listeners here receive the connect-attempt stages fired by ConnectCallBack; the same null
     * and duplicate rules apply.
     */
    public void registerConnectCallBack(ConnectCallBack.ICallBack iCallBack) {
        if (!mConnectCallBackList.contains(iCallBack) && iCallBack != null) {
            mConnectCallBackList.add(iCallBack);
        }
    }

    public void unregisterConnectCallBack(ConnectCallBack.ICallBack iCallBack) {
        if (mConnectCallBackList.contains(iCallBack) && iCallBack != null) {
            mConnectCallBackList.remove(iCallBack);
        }
    }

    public List<ConnectCallBack.ICallBack> getConnectCallBackList(){
        return mConnectCallBackList;
    }

    /**
     * Adds the listener with the usual null and duplicate checks, then attaches
     * statusChangeListener to deviceMac through BleManager. The attach call runs even when the
     * listener was null or already present, so registering again for another address hooks the
     * same shared listener onto that address as well.
     */
    public void registerConnectStatuesCallBack(final String deviceMac, ConnectStatuesCallBack.ICallBack iCallBack) {
        if (!mConnectStatuesCallBackList.contains(iCallBack) && iCallBack != null) {
            mConnectStatuesCallBackList.add(iCallBack);
        }
        BleManager.getInstance().registerConnection(deviceMac,statusChangeListener);
    }

    /**
     * Removes the listener and, once no listener remains, detaches statusChangeListener from the
     * address. Because that listener is shared, it stays attached while other listeners remain.
     */
    public void unregisterConnectStatuesCallBack(final String deviceMac,ConnectStatuesCallBack.ICallBack iCallBack) {
        if (mConnectStatuesCallBackList.contains(iCallBack) && iCallBack != null) {
            mConnectStatuesCallBackList.remove(iCallBack);
        }
        if (mConnectStatuesCallBackList.isEmpty()) {
            BleManager.getInstance().unRegistConnection(deviceMac,statusChangeListener);
        }
    }

    /**
     * Read by ConnectStatuesCallBack when it delivers connect and disconnect events.
     */
    public List<ConnectStatuesCallBack.ICallBack> getConnectStatuesCallBackList(){
        return mConnectStatuesCallBackList;
    }


    /**
     * Listeners for the phone's Bluetooth switch, notified by BluetoothStatusCallBack.onOpen and
     * onOff.
     */
    public void registerBluetoothStatusCallBack(BluetoothStatusCallBack.ICallBack iCallBack) {
        if (!mBluetoothStatusCallBackList.contains(iCallBack) && iCallBack != null) {
            mBluetoothStatusCallBackList.add(iCallBack);
        }
    }

    public void unregisterBluetoothStatusCallBack(BluetoothStatusCallBack.ICallBack iCallBack) {
        if (mBluetoothStatusCallBackList.contains(iCallBack) && iCallBack != null) {
            mBluetoothStatusCallBackList.remove(iCallBack);
        }
    }

    public List<BluetoothStatusCallBack.ICallBack> getBluetoothStatusCallBackList(){
        return mBluetoothStatusCallBackList;
    }

    /**
     * FindMeCallback reports through this list whether the find command was sent.
     */
    public void registerFindMeCallBack(FindMeCallback.ICallBack iCallBack) {
        if (!mFindMeCallBackList.contains(iCallBack) && iCallBack != null) {
            mFindMeCallBackList.add(iCallBack);
        }
    }

    public void unregisterFindMeCallBack(FindMeCallback.ICallBack iCallBack) {
        if (mFindMeCallBackList.contains(iCallBack) && iCallBack != null) {
            mFindMeCallBackList.remove(iCallBack);
        }
    }

    public List<FindMeCallback.ICallBack> getFindMeCallBackList(){
        return mFindMeCallBackList;
    }

    /**
     * Same add rules as the other lists: null and duplicates are ignored.
     */
    public void registerStopFindMeCallBack(StopFindMeCallback.ICallBack iCallBack) {
        if (!mStopFindMeCallBackList.contains(iCallBack) && iCallBack != null) {
            mStopFindMeCallBackList.add(iCallBack);
        }
    }

    public void unregisterStopFindMeCallBack(StopFindMeCallback.ICallBack iCallBack) {
        if (mStopFindMeCallBackList.contains(iCallBack) && iCallBack != null) {
            mStopFindMeCallBackList.remove(iCallBack);
        }
    }

    public List<StopFindMeCallback.ICallBack> getStopFindMeCallBackList(){
        return mStopFindMeCallBackList;
    }

    /**
     * Read by SetDeviceTimeCallBack for time-setting success and failure.
     */
    public void registerSetDeviceTimeCallBack(SetDeviceTimeCallBack.ICallBack iCallBack) {
        if (!mSetDeviceTimeCallBackList.contains(iCallBack) && iCallBack != null) {
            mSetDeviceTimeCallBackList.add(iCallBack);
        }
    }

    public void unregisterSetDeviceTimeCallBack(SetDeviceTimeCallBack.ICallBack iCallBack) {
        if (mSetDeviceTimeCallBackList.contains(iCallBack) && iCallBack != null) {
            mSetDeviceTimeCallBackList.remove(iCallBack);
        }
    }

    public List<SetDeviceTimeCallBack.ICallBack> getSetDeviceTimeCallBackList(){
        return mSetDeviceTimeCallBackList;
    }


    /**
     * BatteryCallBack delivers both the reading and a failure to the listeners kept here.
     */
    public void registerBatteryCallBack(BatteryCallBack.ICallBack iCallBack) {
        if (!mBatteryCallBackList.contains(iCallBack) && iCallBack != null) {
            mBatteryCallBackList.add(iCallBack);
        }
    }

    public void unregisterBatteryCallBack(BatteryCallBack.ICallBack iCallBack) {
        if (mBatteryCallBackList.contains(iCallBack) && iCallBack != null) {
            mBatteryCallBackList.remove(iCallBack);
        }
    }

    public List<BatteryCallBack.ICallBack> getBatteryCallBackList(){
        return mBatteryCallBackList;
    }

    /**
     * Receives values from RealTimeHeartRateCallBack.onHeartRateData.
     */
    public void registerRealTimeHeartRateCallBack(RealTimeHeartRateCallBack.ICallBack iCallBack) {
        if (!mRealTimeHeartRateCallBackList.contains(iCallBack) && iCallBack != null) {
            mRealTimeHeartRateCallBackList.add(iCallBack);
        }
    }

    public void unregisterRealTimeHeartRateCallBack(RealTimeHeartRateCallBack.ICallBack iCallBack) {
        if (mRealTimeHeartRateCallBackList.contains(iCallBack) && iCallBack != null) {
            mRealTimeHeartRateCallBackList.remove(iCallBack);
        }
    }

    public List<RealTimeHeartRateCallBack.ICallBack> getRealTimeHeartRateCallBackList(){
        return mRealTimeHeartRateCallBackList;
    }

    /**
     * Receives StepData objects that RealTimeStepCallBack passes through unchanged.
     */
    public void registerRealTimeStepCallBack(RealTimeStepCallBack.ICallBack iCallBack) {
        if (!mRealTimeStepCallBackList.contains(iCallBack) && iCallBack != null) {
            mRealTimeStepCallBackList.add(iCallBack);
        }
    }

    public void unregisterRealTimeStepCallBack(RealTimeStepCallBack.ICallBack iCallBack) {
        if (mRealTimeStepCallBackList.contains(iCallBack) && iCallBack != null) {
            mRealTimeStepCallBackList.remove(iCallBack);
        }
    }

    public List<RealTimeStepCallBack.ICallBack> getRealTimeStepCallBackList(){
        return mRealTimeStepCallBackList;
    }

    /**
     * Null and already-present listeners are skipped, as with the other lists.
     */
    public void registerSportDataCallBack(SportDataCallBack.ICallBack iCallBack) {
        if (!mSportDataCallBackList.contains(iCallBack) && iCallBack != null) {
            mSportDataCallBackList.add(iCallBack);
        }
    }

    public void unregisterSportDataCallBack(SportDataCallBack.ICallBack iCallBack) {
        if (mSportDataCallBackList.contains(iCallBack) && iCallBack != null) {
            mSportDataCallBackList.remove(iCallBack);
        }
    }

    public List<SportDataCallBack.ICallBack> getSportDataCallBackList(){
        return mSportDataCallBackList;
    }

    /**
     * DeviceInfoCallBack hands the DeviceInfo object, or a failure, to these listeners.
     */
    public void registerDeviceInfoCallBack(DeviceInfoCallBack.ICallBack iCallBack) {
        if (!mDeviceInfoCallBackList.contains(iCallBack) && iCallBack != null) {
            mDeviceInfoCallBackList.add(iCallBack);
        }
    }

    public void unregisterDeviceInfoCallBack(DeviceInfoCallBack.ICallBack iCallBack) {
        if (mDeviceInfoCallBackList.contains(iCallBack) && iCallBack != null) {
            mDeviceInfoCallBackList.remove(iCallBack);
        }
    }

    public List<DeviceInfoCallBack.ICallBack> getDeviceInfoCallBackList(){
        return mDeviceInfoCallBackList;
    }


    /**
     * Duplicates and null are rejected in the same way as for the other event kinds.
     */
    public void registerSyncDataCallBack(SyncDataCallBack.ICallBack iCallBack) {
        if (!mSyncDataCallBackList.contains(iCallBack) && iCallBack != null) {
            mSyncDataCallBackList.add(iCallBack);
        }
    }

    public void unregisterSyncDataCallBack(SyncDataCallBack.ICallBack iCallBack) {
        if (mSyncDataCallBackList.contains(iCallBack) && iCallBack != null) {
            mSyncDataCallBackList.remove(iCallBack);
        }
    }

    public List<SyncDataCallBack.ICallBack> getSyncDataCallBackList(){
        return mSyncDataCallBackList;
    }

    /**
     * ReConnectCallBack reports reconnect start, success and failure to this list.
     */
    public void registerReConnectCallBack(ReConnectCallBack.ICallBack iCallBack) {
        if (!mReConnectCallBackList.contains(iCallBack) && iCallBack != null) {
            mReConnectCallBackList.add(iCallBack);
        }
    }

    public void unregisterReConnectCallBack(ReConnectCallBack.ICallBack iCallBack) {
        if (mReConnectCallBackList.contains(iCallBack) && iCallBack != null) {
            mReConnectCallBackList.remove(iCallBack);
        }
    }

    public List<ReConnectCallBack.ICallBack> getReConnectCallBackList(){
        return mReConnectCallBackList;
    }


    /**
     * FindPhoneCallback notifies these listeners whenever its onReceiveData is called.
     */
    public void registerFindPhoneCallBack(FindPhoneCallback.ICallBack iCallBack) {
        if (!mFindPhoneCallBackList.contains(iCallBack) && iCallBack != null) {
            mFindPhoneCallBackList.add(iCallBack);
        }
    }

    public void unregisterFindPhoneCallBack(FindPhoneCallback.ICallBack iCallBack) {
        if (mFindPhoneCallBackList.contains(iCallBack) && iCallBack != null) {
            mFindPhoneCallBackList.remove(iCallBack);
        }
    }

    public List<FindPhoneCallback.ICallBack> getFindPhoneCallBackList(){
        return mFindPhoneCallBackList;
    }

    /**
     * An unregister for a listener not in the list is a no-op.
     */
    public void registerTakePhotoCallBack(TakePhotoCallback.ICallBack iCallBack) {
        if (!mTakePhotoCallBackList.contains(iCallBack) && iCallBack != null) {
            mTakePhotoCallBackList.add(iCallBack);
        }
    }

    public void unregisterTakePhotoCallBack(TakePhotoCallback.ICallBack iCallBack) {
        if (mTakePhotoCallBackList.contains(iCallBack) && iCallBack != null) {
            mTakePhotoCallBackList.remove(iCallBack);
        }
    }

    public List<TakePhotoCallback.ICallBack> getTakePhotoCallBackList(){
        return mTakePhotoCallBackList;
    }

    /**
     * DisconnectCallback reports here whether the disconnect command was sent. This is separate
     * from the status listeners, which hear when the link actually drops.
     */
    public void registerDisconnectCallBack(DisconnectCallback.ICallBack iCallBack) {
        if (!mDisconnectCallBackList.contains(iCallBack) && iCallBack != null) {
            mDisconnectCallBackList.add(iCallBack);
        }
    }

    public void unregisterDisconnectCallBack(DisconnectCallback.ICallBack iCallBack) {
        if (mDisconnectCallBackList.contains(iCallBack) && iCallBack != null) {
            mDisconnectCallBackList.remove(iCallBack);
        }
    }

    public List<DisconnectCallback.ICallBack> getDisconnectCallBackList(){
        return mDisconnectCallBackList;
    }


    /**
     * Shared by every registerConnectStatuesCallBack call, so one instance may be attached to
     * several addresses. Status values other than the two handled are dropped without notifying
     * anyone.
     */
    private BleConnectStatusListener statusChangeListener=new BleConnectStatusListener() {
        @Override
        public void onConnectStatusChanged(String mac, int status) {
            // 16: connected, 32: disconnected
            if (status == 16) {
                ConnectStatuesCallBack.onConnected(mac);
            }
            else if (status == 32) {
                ConnectStatuesCallBack.onDisConnected(mac);
            }
        }
    };
}
