/*
 * Broadcasts reconnect progress (start, success, failure) to the reconnect listeners on the main
 * thread through CallBackManager.runOnUIThread. These events are separate from ConnectCallBack's,
 * so code that wants both first connects and reconnects registers for each.
 */
package com.example.blesdk.callback;

/**
 * desc: 重连状态
 */
public class ReConnectCallBack {

    /**
     * Delivers onReConnectStart to the listeners.
     */
    public static void onReConnectStat() {
        CallBackManager.getInstance().runOnUIThread(()->{
            for (ICallBack iCallBack : CallBackManager.getInstance().getReConnectCallBackList()) {
                iCallBack.onReConnectStart();
            }
        });

    }


    public static void onReConnectSuccess() {
        CallBackManager.getInstance().runOnUIThread(()->{
            for (ICallBack iCallBack : CallBackManager.getInstance().getReConnectCallBackList()) {
                iCallBack.onReConnectSuccess();
            }
        });
    }

    public static void onReConnectFail() {
        CallBackManager.getInstance().runOnUIThread(()->{
            for (ICallBack iCallBack : CallBackManager.getInstance().getReConnectCallBackList()) {
                iCallBack.onReConnectFail();
            }
        });

    }


    public interface ICallBack {

        void onReConnectStart();

        void onReConnectSuccess();

        void onReConnectFail();
    }
}
