/*
 * Pushes each live heart-rate value it is given to the registered listeners on the main thread,
 * passing the int through unchanged with no range check.
 */
package com.example.blesdk.callback;

/**
 * desc:实时心率.
 */
public class RealTimeHeartRateCallBack {


    public static void onHeartRateData(final int hr) {
        CallBackManager.getInstance().runOnUIThread(()->{
            for (ICallBack iCallBack : CallBackManager.getInstance().getRealTimeHeartRateCallBackList()) {
                iCallBack.onHeartRateData(hr);
            }
        });
    }

    public interface ICallBack {
        void onHeartRateData(int rate);
    }
}
