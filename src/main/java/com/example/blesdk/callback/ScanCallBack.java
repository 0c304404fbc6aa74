/*
 * Relays scan events to listeners registered in CallBackManager: a prompt to open Bluetooth, scan
 * start, each found device and scan stop. Every event is dispatched through runOnUIThread, so
 * listeners run on the main thread. Some dispatchers use anonymous Runnables and others lambdas,
 * with the same effect.
 */
package com.example.blesdk.callback;

import com.example.blesdk.entity.BLEDevice;
import com.example.blesdk.utils.LogUtil;

/**
 * desc: 扫描状态.
 */
public class ScanCallBack {



    public static void onOpenBluetooth() {
        CallBackManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                for (ICallBack iCallBack : CallBackManager.getInstance().getScanCallBackList()) {
                    iCallBack.onOpenBluetooth();
                }
            }
        });
    }

    public static void onScanStart() {
        // Logged on the calling thread before dispatch, so this line can appear before listeners
        // are told the scan began.
        LogUtil.d("扫描开始......");
        CallBackManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                for (ICallBack iCallBack : CallBackManager.getInstance().getScanCallBackList()) {
                    iCallBack.onScanStart();
                }
            }
        });

    }

    /**
     * One dispatch per call; the same BLEDevice reference reaches every listener.
     */
    public static void onDeviceFound(final BLEDevice device) {
        CallBackManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                for (ICallBack iCallBack : CallBackManager.getInstance().getScanCallBackList()) {
                    iCallBack.onDeviceFound(device);
                }
            }
        });

    }

    public static void onScanStop() {
        CallBackManager.getInstance().runOnUIThread(()->{
            for (ICallBack iCallBack : CallBackManager.getInstance().getScanCallBackList()) {
                iCallBack.onScanStop();
            }
        });
    }

    public interface ICallBack {

        void onDeviceFound(BLEDevice device);

        void onOpenBluetooth();

        void onScanStart();

        void onScanStop();
    }

}
