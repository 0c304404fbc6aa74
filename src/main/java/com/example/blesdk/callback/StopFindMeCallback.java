/*
 * Relays the outcome of sending the stop-find-watch command to each listener in CallBackManager's
 * stop-find-me list, posting the loop to the UI thread so listeners run there.
 */
package com.example.blesdk.callback;

/**
 * 结束找手表
 */

public class StopFindMeCallback {

    public static void onStopFindCmdSendSuccess() {
        CallBackManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                for (ICallBack item : CallBackManager.getInstance().getStopFindMeCallBackList()) {
                    item.onStopFindCmdSendSuccess();
                }
            }
        });
    }

    /**
     * Despite this method's spelling, it dispatches onStopFindCmdSendFail to the listeners.
     */
    public static void onSopFindCmdSendSFail() {
        CallBackManager.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                for (ICallBack item : CallBackManager.getInstance().getStopFindMeCallBackList()) {
                    item.onStopFindCmdSendFail();
                }
            }
        });
    }

    public interface ICallBack {
        /**
         * 结束查找命令发送成功
         */
        void onStopFindCmdSendSuccess();


        /**
         * 结束查找命令发送失败
         */
        void onStopFindCmdSendFail();
    }
}
