/*
 * Maps a device-to-phone packet to an app event: the bytes are turned into a hex string, then
 * dispatched to the find-phone or the take-photo callback.
 */
package com.example.blesdk.protocol;

import com.example.blesdk.callback.FindPhoneCallback;
import com.example.blesdk.callback.TakePhotoCallback;
import com.example.blesdk.utils.ByteAndStringUtil;

/**
 * 处理相机查找手机数据
 */

public class AnalysisCameraFinDeviceData {
    /**
     * 设备发给手机的数据：
     *
     * 查找手机：
     *
     * 02
     *
     * 手机拍照的指令：
     *
     * 43
     *
     * @param bytes
     */
    public static final void analysisDeviceToPhoneData(byte []bytes){
        String hexStr = ByteAndStringUtil.bytesToHexString(bytes);
        // The whole payload must equal the value, so a longer packet such as 02 00 matches
        // neither; both values are digits only, so hex letter case does not matter.
        if(hexStr.equals("02")){
            FindPhoneCallback.onReceiveData();
        }
        if(hexStr.equals("43")){
            TakePhotoCallback.onTakePhoto();
        }
    }

}
