/*
 * Reports outcomes of commands the app wrote to the device: sport-command results go to
 * SportDataCallBack, and the disconnect command's send result goes to DisconnectCallback.
 */
package com.example.blesdk.protocol;

import com.example.blesdk.callback.DisconnectCallback;
import com.example.blesdk.callback.SportDataCallBack;
import com.example.blesdk.protocol.cmd.utils.CmdUtil;
import com.example.blesdk.utils.LogUtil;

/**
 * 处理所有写命令返回的数据:
 * <p>
 * 目前包括异常由运动指令返回过来的数据
 */

public class AnalysisWriteCmdData {


    /**
     * 处理APP发送计步 ，运行，游泳等运动状态的指令状态
     *
     * @param bytes
     */
    public static final void analysisSportCmdStatues(byte[] bytes) {
        // The command id sits at index 1, so at least two bytes are needed.
        if (bytes.length < 2) {
            LogUtil.e("输入的指令格式不对");
            return;
        }
        byte ioctl = bytes[1];
        // Bytes whose command id is not a sport command are ignored without any callback.
        if (!CmdUtil.isSportCmd(ioctl))
            return;

        // Any sport command that reaches this point is reported as a failed write; this method has
        // no success callback.
        SportDataCallBack.onCmdWriteFail(ioctl);
    }

    /**
     * 断连指令的发送结果
     * @param success
     */
    public static final void analysisDisconnectCmdStatues(boolean success){
        // The boolean from the caller maps directly onto one of the two DisconnectCallback events.
        if(success){
            /**
             * 手机主动发送了断连指令成功
             */
            DisconnectCallback.onDisconnectCmdSendSuccess();
        }else{
            DisconnectCallback.onDisconnectCmdSendFail();
        }

    }
}
