/*
 * Drives one device connection from the connect request, through notification setup, to
 * reassembling received packets. connecDevice connects or reuses a live link, and openNotify then
 * enables the data channel. Once enabling succeeds, the address is saved, the time is synced and
 * device info is requested. Each 8-byte notification whose bytes 4 to 7 are all 0xF0 triggers a
 * read. readResponse appends the read bytes to recvBuffer, and phaserRecvBuffer splits them into
 * packets of an 8-byte header plus payload for AnalysisSportData. The static mac, the receive
 * buffer fields and the pkg_ fields are state shared across these callbacks.
 */
package com.example.blesdk.manage;

import android.text.TextUtils;

import com.example.blesdk.base.UUIDConfig;
import com.example.blesdk.callback.BatteryCallBack;
import com.example.blesdk.callback.ConnectCallBack;
import com.example.blesdk.callback.ReConnectCallBack;
import com.example.blesdk.callback.SportDataCallBack;
import com.example.blesdk.database.BLESDKLocalData;
import com.example.blesdk.protocol.AnalysisCameraFinDeviceData;
import com.example.blesdk.protocol.AnalysisSportData;
import com.example.blesdk.protocol.AnalysisWriteCmdData;
import com.example.blesdk.protocol.BLEDataAnalysisHandle;
import com.example.blesdk.protocol.ProtocolUtil;
import com.example.blesdk.protocol.cmd.CmdConst;
import com.example.blesdk.protocol.cmd.utils.CmdUtil;
import com.example.blesdk.protocol.utils.CommandUtil;
import com.example.blesdk.utils.ByteAndStringUtil;
import com.example.blesdk.utils.LogUtil;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleReadResponse;

import java.util.UUID;

/**
 * 描述：  蓝牙的数据操作管理类
 * <p>
 * 处理业务逻辑主要在这个类中处理
 */
public class ConnectManager {

    /**
     * Handles the main data channel. Each notification is checked for the read trigger, and the
     * enable result decides whether the connection completes or fails.
     */
    private BleNotifyResponse response = new BleNotifyResponse() {
        @Override
        public void onNotify(UUID service, UUID character, byte[] value) {
            LogUtil.i("有通知数据 value 长度=" + value.length + "   value =" + ByteAndStringUtil.bytesToHexString(value));
            handleNotifyDataFromDevice(value);
        }

        @Override
        public void onResponse(int code) {
            // Code 0 means the notification was enabled, and only then is the connection reported
            // complete and the address saved.
            if (code == 0) {
                LogUtil.i("通知打开成功可以开始通讯了....");
                BLESDKLocalData.getInstance().setMacAddress(mac);
                ConnectCallBack.onConnectComplete();
                //同步当前系统时间到设备端
                ProtocolUtil.getInstance().syncTime();
                // Nothing else asked for the device info (0x32), whose module name the device tab shows.
                ProtocolUtil.getInstance().getDeviceInfo();
                // Resets reassembly so bytes left from an earlier session are not merged into the
                // first new packet.
                recvLength = 0;
                recvState = 0;
                pkg_dataLen = 0;
            } else {
                LogUtil.e("通知打开失败....");
                // A failure is reported to both connect and reconnect listeners, and reassembly is
                // reset the same way as on success.
                ConnectCallBack.onConnectFail();
                ReConnectCallBack.onReConnectFail();
                recvLength = 0;
                recvState = 0;
                pkg_dataLen = 0;
            }
        }
    };
    /**
     * 连接设备的mac地址
     */
    private static volatile String mac;
    /**
     * 连接设别的名称
     */
    private static String name;
    /**
     * 是否直接连接
     */
    private boolean isDirectConnect;


    /**
     * Last command or packet type, written by writeData and by phaserRecvBuffer; when the buffer
     * empties, it decides whether onSportData fires.
     */
    private volatile int type;
    /**
     * Header fields of the packet being assembled: type from byte 1, payload length from bytes 2
     * and 3, and timestamp from bytes 4 to 7.
     */
    private int pkg_type;
    private int pkg_dataLen;
    private int pkg_timeStamp;

    /**
     * 处理数据包粘包的接收缓存
     */
    private byte[] recvBuffer = new byte[204800];
    /**
     * Number of valid bytes in recvBuffer, always counted from index 0.
     */
    private int recvLength = 0;//已接收的数据长度
    /**
     * 0 means searching for the 0xAA start byte, 1 means waiting for the full 8-byte header, and 2
     * means waiting for pkg_dataLen payload bytes.
     */
    private int recvState = 0;


    /**
     * 判断当前设备是否连接
     *
     * @return
     */
    public boolean isConnect() {
        // An address saved in local data takes precedence and overwrites the in-memory mac.
        String execut_mac = BLESDKLocalData.getInstance().getMacAddress();
        if (!TextUtils.isEmpty(execut_mac)) {
            mac = execut_mac;
        }
        if (TextUtils.isEmpty(mac)) {
            LogUtil.e("要判断连接的蓝牙地址为空....");
            return false;
        }
        return BleManager.getInstance().isConnect(mac);
    }

    /**
     * 清除请求
     */
    public void clearRequest() {
        // Targets the address stored in BLESDKLocalData, which is saved once notifications are
        // enabled or when an existing link is reused.
        String device_mac = BLESDKLocalData.getInstance().getMacAddress();
        BleManager.getInstance().clearRequest(device_mac);
    }

    /**
     * 刷新ＧＡＴＴ缓存
     */
    public void refreshCache() {
        String device_mac = BLESDKLocalData.getInstance().getMacAddress();
        BleManager.getInstance().refreshCache(device_mac);
    }

    /**
     * 判断是否在连接状态
     *
     * @param deviceMac
     * @return
     */
    public boolean isConnect(String deviceMac) {
        return BleManager.getInstance().isConnect(deviceMac);
    }

    /**
     * 判断手机蓝牙是否打开
     *
     * @return
     */
    public boolean isBluetoothOpen() {
        return BleManager.getInstance().isOpen();
    }

    /**
     * 断开指定蓝牙连接
     *
     * @param deviceMac
     */
    public void disConnect(String deviceMac) {
        BleManager.getInstance().disConnection(deviceMac);
    }

    /**
     * 断开连接
     */
    public void disConnect() {
        // Disconnects both the in-memory mac and the saved address, in case the two differ.
        if (!TextUtils.isEmpty(mac)) {
            BleManager.getInstance().disConnection(mac);
        }
        BleManager.getInstance().disConnection(BLESDKLocalData.getInstance().getMacAddress());
        if (!TextUtils.isEmpty(BLESDKLocalData.getInstance().getMacAddress())) {
            BleManager.getInstance().disConnection(BLESDKLocalData.getInstance().getMacAddress());
        }
    }


    /**
     * 操作直接连接蓝牙的mac地址
     */
    public void directConnect(String mac) {
        // Only records the address; no connection is started here.
        ConnectManager.mac = mac;
    }


    /**
     * 连接蓝牙
     *
     * @param blooth_mac_address 蓝牙mac地址
     * @param AppForceConnect    强制连接
     */
    public void connecDevice(String blooth_mac_address, boolean AppForceConnect) {
        LogUtil.i("连接设备 mac= " + blooth_mac_address);
        // Stored before the check so that checkConnect and the later reads use this address.
        mac = blooth_mac_address;
        // The connection check uses the address passed in, so mac stays on the requested device.
        if (isConnect(blooth_mac_address)) {
            //强制断开连接
            if (AppForceConnect) {
                // Disconnects and then re-enters with force off. If the link still reports
                // connected at that moment, the second pass takes the already-connected branch.
                disConnect(blooth_mac_address);
                connecDevice(blooth_mac_address, false);
            } else {
                LogUtil.i("设备已经连接" + blooth_mac_address);
                // Already connected: saves the address and re-enables notifications without
                // reconnecting.
                BLESDKLocalData.getInstance().setMacAddress(blooth_mac_address);
                openNotify(blooth_mac_address);
            }
        } else {
            //清除之前的请求
            BleManager.getInstance().clearRequest(mac);
            //连接状态
            ConnectCallBack.onConnectStat();
            //正在连接
            ConnectCallBack.onConnecting();
            // The connect result goes to checkConnect, which enables the data notification on
            // success.
            BleManager.getInstance().connectionRequest(mac, (code, data) -> {
                checkConnect(code);
            });
            //打开拍照、查找设备的通知
            openCameraNotify(mac);

        }
    }

    /**
     * 检测连接
     *
     * @param code
     */
    private void checkConnect(int code) {
        // Code 0 is success, but the connection is reported complete only after the data
        // notification's enable result comes back.
        if (code == 0) {
            LogUtil.i("连接成功...");
            ConnectCallBack.onConnectSuccess();
            openNotify(mac);
        } else {
            LogUtil.e("连接失败...");
            ConnectCallBack.onConnectFail();
        }
    }

    /**
     * Listens on the camera service for data sent from the device, handled by
     * AnalysisCameraFinDeviceData; this is independent of the data-channel notification.
     */
    protected void openCameraNotify(String deviceMac) {
        BleManager.getInstance().openNotify(deviceMac, UUIDConfig.SERVICE_CAMERA_UUID, UUIDConfig.NOTIFY_CAMERA_UUID, new BleNotifyResponse() {
            @Override
            public void onNotify(UUID service, UUID character, byte[] value) {
                LogUtil.i("拍照,找设备...." + ByteAndStringUtil.bytesToHexString(value));
                //设备到手机
                AnalysisCameraFinDeviceData.analysisDeviceToPhoneData(value);
            }

            @Override
            public void onResponse(int code) {
                if (code == 0) {
                    LogUtil.i("拍照,找设备通知打开");
                } else {
                    LogUtil.e("拍照,找设备通知打开失败");
                }
            }
        });
    }

    /**
     * 打开通知
     *
     * @param blooth_mac_address
     */
    public void openNotify(String blooth_mac_address) {
        // isDirectConnect defaults to false.
        openNotify(blooth_mac_address, false);
    }

    /**
     * 打开通知
     *
     * @param blooth_mac_address
     * @param isDirectConnect    是否直接连接
     */
    protected void openNotify(String blooth_mac_address, boolean isDirectConnect) {
        // Stored before the empty-address check, so it changes even when nothing is opened.
        this.isDirectConnect = isDirectConnect;
        if (TextUtils.isEmpty(blooth_mac_address)) {
            LogUtil.e("要打开的通知蓝牙地址为空....");
            return;
        }
        // Updates mac so the reads triggered by later notifications go to this address.
        mac = blooth_mac_address;
        BleManager.getInstance().openNotify(mac, UUIDConfig.SERVICE_UUID, UUIDConfig.NOTIFY_UUID, response);
    }


    /**
     * 解析设备返回的数据  先获取通知数据，然后调用读数据
     *
     * @param value
     */
    private void handleNotifyDataFromDevice(byte[] value) {
        long currentTime = System.currentTimeMillis();
        // More than 1500 ms since the previous notification starts a fresh transfer and drops any
        // partial data. For example, notifications at 1000 and 3000 ms reset the state, while 1000
        // and 2000 ms keep it.
        if (currentTime - mSyncEndTime > 1500) {
            recvLength = 0;
            recvState = 0;
            pkg_dataLen = 0;
        }
        // Updated even when the notification is rejected below, so any notification keeps the
        // current transfer going.
        mSyncEndTime = currentTime;
        // Only 8-byte notifications can trigger a read.
        if (value.length != 8) {
            LogUtil.e("当前通知数据不满足读取数据格式要求...");
            return;
        }
        // Bytes 4 to 7 all equal to 0xF0 mean data is ready; the payload is then fetched by a read
        // whose result goes to readResponse.
        if (value[4] == (byte) 0xf0
                && value[5] == (byte) 0xf0
                && value[6] == (byte) 0xf0
                && value[7] == (byte) 0xf0) {
            BleManager.getInstance().readReciveData(mac, readResponse);

        } else {
            LogUtil.e("不满足读取数据条件");
        }
    }

    private void handleNotifyData(byte[] value) {
        String packaged_data = ByteAndStringUtil.bytesToHexString(value);
        String validData = packaged_data.substring(4, packaged_data.length());
        byte cmdType = value[1];

        //运动数据的获取
        if (CmdUtil.isSportCmd(cmdType)) {
            LogUtil.i("是运动数据,去读取数据....");
            BleManager.getInstance().readReciveData(mac, readResponse);
            return;
        }
        if (cmdType == 0x32) {
            BleManager.getInstance().readReciveData(mac, readResponse);
            return;
        }
        LogUtil.i("直接去读取数据,这里不是同步通知和设备信息通知");
        BleManager.getInstance().readReciveData(mac, readResponse);

        if (value.length == 8 && !validData.equals("0000F0F0F0F0")) {
            BleManager.getInstance().readReciveData(mac, readResponse);
        } else {//对于一次性接受完数据的处理
            BLEDataAnalysisHandle.handleDataFromBLEDevice(value);
        }
    }

    /**
     * This starting value lies well before the current clock, so the first notification resets the
     * reassembly state.
     */
    private long mSyncEndTime = 1516161149245L;    //最近一次收到通知的时间戳
    /**
     * 读取通知数据 回调
     */
    private BleReadResponse readResponse = (i, bytes) -> {
        // A non-zero code means the read failed, and nothing is buffered.
        if (i != 0) {
            LogUtil.e("读取通知数据失败 code=" + i);
            return;
        }
        LogUtil.i("读取通知数据：" + ByteAndStringUtil.bytesToHexString(bytes));
        //粘包处理代码
        try {
            // Appends at recvLength into the fixed 204800-byte buffer; if the bytes would not fit,
            // arraycopy throws and the catch discards all partial data.
            System.arraycopy(bytes, 0, recvBuffer, recvLength, bytes.length);
            recvLength += bytes.length;
            LogUtil.e("BleReadResponse接收的数据包 recvLength: " + recvLength + "  value.length: " + bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            recvLength = 0;
            recvState = 0;
            pkg_dataLen = 0;
        }
        // The raw read also goes to BLEDataAnalysisHandle before reassembly.
        BLEDataAnalysisHandle.handleDataFromRead(bytes);
        // Extracts whatever complete packets the buffer now holds.
        phaserRecvBuffer();
    };

    /**
     * 设置设备当前操作类型
     *
     * @param type
     */
    public void setType(int type) {
        this.type = type;
    }
    //==========================外部调用的指令操作======================================


    /**
     * 查找设备
     *
     * @param value
     */
    protected void findMe(byte[] value) {
        // isConnect also refreshes mac from the saved address, so the write goes to that device.
        if (!isConnect()) {
            LogUtil.e("设备断开不能写入命令");
            return;
        }
        BleManager.getInstance().writeFindMeData(mac, value, code -> {
            if (code == 0) {
                LogUtil.i("查找设备命令写入成功");
            } else {
                LogUtil.e("查找设备命令写入失败");
            }
        });
    }

    /**
     * 读取电池等级
     */
    protected void getBatterLevel() {
        if (!isConnect()) {
            LogUtil.e("设备断开不能写入命令");
            return;
        }
        // Sends the read through the battery service; the reply is handled in the callback below.
        BleManager.getInstance().readBatteryLevel(mac, (i, bytes) -> {
            if (i == 0) {
                //保存当前物理电量
                LogUtil.i("电池读取成功.... value = " + ByteAndStringUtil.bytesToHexString(bytes));
                String value = ByteAndStringUtil.bytesToHexString(bytes);
                // The reply bytes are read as one hex number; for example, the single byte 0x5A
                // gives "5A" and a level of 90.
                BLESDKLocalData.getInstance().setBatteryLevel(Integer.parseInt(value, 16));
                //回调当前电量
                BatteryCallBack.onSuccess(Integer.parseInt(value, 16));
            } else {
                LogUtil.e("电池读取失败");
                BatteryCallBack.onFail();
            }
        });
    }


    /**
     * 向设备写入命名
     *
     * @param value
     */
    protected void writeData(byte[] value) {
        if (!isConnect()) {
            LogUtil.e("设备断开不能写入命令");
            return;
        }
        // Written to the default command channel; byte 1 of value is the command type.
        BleManager.getInstance().writeCommand(mac, value, code -> {
            if (code == 0) {
                LogUtil.i("命令写入成功  value =" + ByteAndStringUtil.bytesToHexString(value));
                // A disconnect command reports its outcome through analysisDisconnectCmdStatues;
                // any other command reports only failures, through analysisSportCmdStatues.
                type = value[1];
                if (type == CmdConst.SYNC_TYPE_DISCONNECT) {//断开连接的回调
                    AnalysisWriteCmdData.analysisDisconnectCmdStatues(true);
                }
            } else {
                type = value[1];
                if (type == CmdConst.SYNC_TYPE_DISCONNECT) {//断开连接的回调
                    AnalysisWriteCmdData.analysisDisconnectCmdStatues(false);
                } else {
                    //写入命令失败返回
                    AnalysisWriteCmdData.analysisSportCmdStatues(value);
                }
                LogUtil.e("命令写入失败： type =" + type + "连接状态:" + isConnect());
            }
        });
    }


    /**
     * 拼包处理
     */
    private synchronized void phaserRecvBuffer() {
        if (recvState == 0)//寻找包开头
        {
            // Moves the first 0xAA to index 0 and drops the bytes before it. For example, 01 02 AA
            // 10 20 with recvLength 5 becomes AA 10 20 with recvLength 3.
            for (int i = 0; i < recvLength; i++) {
                if (recvBuffer[i] == (byte) 0xaa)//包开头
                {
                    System.arraycopy(recvBuffer, i, recvBuffer, 0, recvLength - i);
                    recvLength -= i;
                    recvState = 1;
                    break;
                }
            }
            // With no start byte anywhere, all buffered bytes are discarded.
            if (recvState != 1)//未找到包头，清空接收缓存
            {
                recvLength = 0;
            }
        }
        if (recvState == 1)  //有包头，接收包头
        {
            // Returns until all 8 header bytes have arrived, and the next read resumes here.
            if (recvLength < 8) //不足包头长
            {
                LogUtil.e("receiveState != 1");
                return;
            }

            //根据协议组装数据
            pkg_type = recvBuffer[1] & 0xFF; //包类型

            type = recvBuffer[1] & 0xFF;
            // Little-endian length; for example, bytes 0x10 0x00 give 16.
            pkg_dataLen = (recvBuffer[2] & 0xFF) + ((recvBuffer[3] & 0xFF) << 8);
            // Little-endian 32-bit timestamp taken from bytes 4 to 7.
            pkg_timeStamp = (recvBuffer[4] & 0xFF) + ((recvBuffer[5] & 0xFF) << 8) + ((recvBuffer[6] & 0xFF) << 16) + ((recvBuffer[7] & 0xFF) << 24);

            // A zero-length packet has no payload, so nothing is passed to AnalysisSportData for
            // it.
            if (pkg_dataLen == 0)  //空包（只有包头）
            {
                recvState = 0; //退出接收包头状态，接收下一包
            } else  //包数据段长有效
            {
                recvState = 2; //进入接收包数据段状态
            }
            //去掉包头，将剩余数据留在缓存中，准备接收包数据或下一包
            if (!checkArrayCopy(recvBuffer, 8, recvBuffer, 0, recvLength - 8)) {
                LogUtil.e("不满足指定状态");
                return;
            }
            recvLength -= 8;
        }
        if (recvState == 2)//接收包数据段
        {
            // While the payload is incomplete, state 2 is kept, and the next read appends and
            // continues here.
            if (recvLength < pkg_dataLen) //不足包数据段长
            {
                LogUtil.e("接收的数据包不完整 recvLength: " + recvLength + "  pkg_dataLen: " + pkg_dataLen);
                return;
            }
            byte[] pkg_dataBuf = new byte[pkg_dataLen];
            System.arraycopy(recvBuffer, 0, pkg_dataBuf, 0, pkg_dataLen); //取数据段

            //将剩余数据移到缓存开头，准备接收下一包
            System.arraycopy(recvBuffer, pkg_dataLen, recvBuffer, 0, recvLength - pkg_dataLen);
            // Anything after the payload stays at index 0 as the start of the next packet.
            recvLength -= pkg_dataLen;
            recvState = 0;

            //数据段解释处理主函数（一包完整有效数据）
            AnalysisSportData.analysisSportData(pkg_type, pkg_timeStamp, pkg_dataBuf);

        }
        // At this point the state is 0, so leftover bytes are scanned for the next packet by
        // recursion. Once the buffer is empty, a sport type in type triggers onSportData.
        if (recvLength > 0) //接收缓存中还有数据未处理，继续处理
        {
            phaserRecvBuffer();
        } else if (CommandUtil.isSportData(type)) {
            SportDataCallBack.onSportData(type, "");
        } else {
            LogUtil.e("当前不是运动数据");
        }
    }


    /**
     * 拷贝buffer
     *
     * @param src
     * @param srcPos
     * @param dest
     * @param destPos
     * @param length
     * @return
     */
    private static boolean checkArrayCopy(byte[] src, int srcPos, byte[] dest, int destPos, int length) {
        // Returns false instead of throwing on an out-of-range copy, so the caller can stop
        // without losing its state.
        try {
            System.arraycopy(src, srcPos, dest, destPos, length);
            return true;
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return false;
    }
}
