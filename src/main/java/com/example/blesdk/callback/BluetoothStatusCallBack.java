/*
 * Reports the phone's Bluetooth adapter being switched on or off, as state(true) from onOpen and
 * state(false) from onOff, to registered listeners on the main thread via CallBackManager.
 */
package com.example.blesdk.callback;

/**
 * desc: 手机蓝牙开关状态.
 */
public class BluetoothStatusCallBack {

    public static void onOpen() {
        CallBackManager.getInstance().runOnUIThread(()->{
            for (ICallBack iCallBack : CallBackManager.getInstance().getBluetoothStatusCallBackList()) {
                iCallBack.state(true);
            }
        });

    }

    public static void onOff() {
        CallBackManager.getInstance().runOnUIThread(()->{
            for (ICallBack iCallBack : CallBackManager.getInstance().getBluetoothStatusCallBackList()) {
                iCallBack.state(false);
            }
        });
    }

    public interface ICallBack {
        void state(boolean open);
    }
}
