/*
 * Delivers link-connected and link-disconnected events, with the device address, to status
 * listeners. CallBackManager's statusChangeListener calls in here when the BLE library reports a
 * status change. On a disconnect it may also start a reconnect.
 */
package com.example.blesdk.callback;

import com.example.blesdk.database.BLESDKLocalData;
import com.example.blesdk.protocol.ProtocolUtil;

/**
 * desc: 连接状态.
 */
public class ConnectStatuesCallBack {

    public static void onConnected(final String mac) {
        CallBackManager.getInstance().runOnUIThread(()->{
            for (ICallBack iCallBack : CallBackManager.getInstance().getConnectStatuesCallBackList()) {
                iCallBack.onConnected(mac);
            }
        });

    }

    /**
     * The flag is read from BLESDKLocalData at each disconnect. reconnectDevice is called on the
     * calling thread before listeners are notified, so with the flag set the reconnect has already
     * been requested when onDisConnected reaches them.
     */
    public static void onDisConnected(final String mac) {
        //断开连接。重连
        if(BLESDKLocalData.getInstance().isReConnectFlag()){
            ProtocolUtil.getInstance().reConnectDevice();
        }
        CallBackManager.getInstance().runOnUIThread(()->{
            for (ICallBack iCallBack : CallBackManager.getInstance().getConnectStatuesCallBackList()) {
                iCallBack.onDisConnected(mac);
            }
        });

    }

    public interface ICallBack {
        void onConnected(String mac);

        void onDisConnected(String mac);
    }
}
