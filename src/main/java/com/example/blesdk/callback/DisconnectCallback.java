/*
 * Reports to listeners whether the disconnect command was sent, as success or failure, on the main
 * thread. It says nothing about the link state itself, which ConnectStatuesCallBack reports.
 */
package com.example.blesdk.callback;

/**
 * desc: 断开连接
 */
public class DisconnectCallback {

    public static void onDisconnectCmdSendSuccess() {
        CallBackManager.getInstance().runOnUIThread(()->{
            for (ICallBack iCallBack : CallBackManager.getInstance().getDisconnectCallBackList()) {
                iCallBack.onDisconnectCmdSendSuccess();
            }
        });
    }

    public static void onDisconnectCmdSendFail() {
        CallBackManager.getInstance().runOnUIThread(()->{
            for (ICallBack iCallBack : CallBackManager.getInstance().getDisconnectCallBackList()) {
                iCallBack.onDisconnectCmdSendFail();
            }
        });

    }

    public interface ICallBack {
        void onDisconnectCmdSendSuccess();
        void onDisconnectCmdSendFail();
    }
}
