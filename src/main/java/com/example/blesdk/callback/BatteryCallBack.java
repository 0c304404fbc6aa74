/*
 * Sends a battery reading, or a failed read, to the battery listeners held by CallBackManager. The
 * loop runs on the main thread through runOnUIThread, and ICallBack is what callers register to
 * receive these events.
 */
package com.example.blesdk.callback;

/**
 * desc: 电池
 */
public class BatteryCallBack {


    /**
     * The listener list is read when the runnable runs, so after a post from another thread the
     * listeners present at that moment get this value.
     */
    public static void onSuccess(final int battery) {
        CallBackManager.getInstance().runOnUIThread(()->{
            for (ICallBack iCallBack : CallBackManager.getInstance().getBatteryCallBackList()) {
                iCallBack.onSuccess(battery);
            }
        });
    }

    public static void onFail() {
        CallBackManager.getInstance().runOnUIThread(()->{
            for (ICallBack iCallBack : CallBackManager.getInstance().getBatteryCallBackList()) {
                iCallBack.onFail();
            }
        });
    }

    public interface ICallBack {
        void onSuccess(int battery);

        void onFail();
    }
}
