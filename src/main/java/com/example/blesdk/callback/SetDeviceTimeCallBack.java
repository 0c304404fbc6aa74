/*
 * Reports whether setting the device clock succeeded or failed to the listeners registered in
 * CallBackManager, running the loop on the main thread; neither event carries data.
 */
package com.example.blesdk.callback;

/**
 * desc: 校时
 */
public class SetDeviceTimeCallBack {

    public static void onSuccess() {
        CallBackManager.getInstance().runOnUIThread(()->{
            for (ICallBack iCallBack : CallBackManager.getInstance().getSetDeviceTimeCallBackList()) {
                iCallBack.onSuccess();
            }
        });
    }

    public static void onFail() {
        CallBackManager.getInstance().runOnUIThread(()->{
            for (ICallBack iCallBack : CallBackManager.getInstance().getSetDeviceTimeCallBackList()) {
                iCallBack.onFail();
            }
        });
    }

    public interface ICallBack {
        void onSuccess();
        void onFail();
    }
}
