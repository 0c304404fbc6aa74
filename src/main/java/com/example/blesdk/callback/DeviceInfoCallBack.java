/*
 * Passes a DeviceInfo result, or a failure with no detail, to the device-info listeners on the
 * main thread via CallBackManager.runOnUIThread.
 */
package com.example.blesdk.callback;

import com.example.blesdk.protocol.entity.DeviceInfo;

/**
 * desc: 固件信息
 */
public class DeviceInfoCallBack {


    /**
     * The same DeviceInfo reference goes to every listener, so a change one listener makes is seen
     * by those after it.
     */
    public static void onSuccess(final DeviceInfo deviceInfo) {
        CallBackManager.getInstance().runOnUIThread(()->{
            for (ICallBack iCallBack : CallBackManager.getInstance().getDeviceInfoCallBackList()) {
                iCallBack.onSuccess(deviceInfo);
            }
        });
    }

    public static void onFail() {
        CallBackManager.getInstance().runOnUIThread(()->{
            for (ICallBack iCallBack : CallBackManager.getInstance().getDeviceInfoCallBackList()) {
                iCallBack.onFail();
            }
        });

    }

    public interface ICallBack {
        void onSuccess(DeviceInfo deviceInfo);

        void onFail();
    }
}
