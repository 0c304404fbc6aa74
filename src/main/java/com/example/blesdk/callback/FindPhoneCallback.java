/*
 * Notifies find-phone listeners, with no payload, on the main thread each time onReceiveData is
 * called.
 */
package com.example.blesdk.callback;

/**
 * desc: 手环找手机.
 */
public class FindPhoneCallback {


    public static void onReceiveData() {
        CallBackManager.getInstance().runOnUIThread(()->{
            for (ICallBack iCallBack : CallBackManager.getInstance().getFindPhoneCallBackList()) {
                iCallBack.onReceiveData();
            }
        });
    }

    public interface ICallBack {
        void onReceiveData();
    }
}
