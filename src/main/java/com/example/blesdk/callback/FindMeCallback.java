/*
 * Tells find-me listeners whether the command for the phone to find the band was sent, dispatching
 * on the main thread through CallBackManager.
 */
package com.example.blesdk.callback;

/**
 * desc: 手机找手环.
 */
public class FindMeCallback {

    public static void onFindCmdSendSuccess() {
        CallBackManager.getInstance().runOnUIThread(()->{
            for (ICallBack iCallBack : CallBackManager.getInstance().getFindMeCallBackList()) {
                iCallBack.onFindCmdSendSuccess();
            }
        });

    }

    /**
     * Calls the listeners' onFindCmdSendFail.
     */
    public static void onFindCmdSendSFail() {
        CallBackManager.getInstance().runOnUIThread(()->{
            for (ICallBack iCallBack : CallBackManager.getInstance().getFindMeCallBackList()) {
                iCallBack.onFindCmdSendFail();
            }
        });
    }

    public interface ICallBack {
        void onFindCmdSendSuccess();
        void onFindCmdSendFail();
    }
}
