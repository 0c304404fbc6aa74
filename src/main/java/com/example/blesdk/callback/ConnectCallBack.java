/*
 * Broadcasts the stages of a connection attempt (start, connecting, success, fail, complete) to
 * listeners registered with CallBackManager, each on the main thread via runOnUIThread. The class
 * enforces no order between stages. Listeners get them in the order callers fire them, and stages
 * posted from one thread keep that order on the main thread.
 */
package com.example.blesdk.callback;

/**
 * desc: 连接状态
 */
public class ConnectCallBack {

    /**
     * Delivers onConnectStart to the registered listeners.
     */
    public static void onConnectStat() {
        CallBackManager.getInstance().runOnUIThread(()->{
            for (ICallBack iCallBack : CallBackManager.getInstance().getConnectCallBackList()) {
                iCallBack.onConnectStart();
            }
        });

    }

    public static void onConnecting() {

        CallBackManager.getInstance().runOnUIThread(()->{
            for (ICallBack iCallBack : CallBackManager.getInstance().getConnectCallBackList()) {
                iCallBack.onConnecting();
            }
        });

    }

    /**
     * Uses an anonymous Runnable rather than a lambda; delivery works the same as for the other
     * stages.
     */
    public static void onConnectSuccess() {
        CallBackManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                for (ICallBack iCallBack : CallBackManager.getInstance().getConnectCallBackList()) {
                    iCallBack.onConnectSuccess();
                }
            }
        });
    }

    public static void onConnectFail() {
        CallBackManager.getInstance().runOnUIThread(()->{
            for (ICallBack iCallBack : CallBackManager.getInstance().getConnectCallBackList()) {
                iCallBack.onConnectFail();
            }
        });

    }

    /**
     * Carries no result; success or failure is reported by the separate calls above.
     */
    public static void onConnectComplete() {

        CallBackManager.getInstance().runOnUIThread(()->{
            for (ICallBack iCallBack : CallBackManager.getInstance().getConnectCallBackList()) {
                iCallBack.onConnectComplete();
            }
        });

    }


    public interface ICallBack {

        void onConnectStart();

        void onConnecting();

        void onConnectSuccess();

        void onConnectFail();

        void onConnectComplete();
    }
}
