/*
 * Wraps one BluetoothClient behind a lazily created singleton and exposes scanning, connecting,
 * notifications, reads, writes, RSSI and cache refresh, each keyed by the device MAC address. init
 * must run before the other calls, because they dereference the client it creates. Most calls take
 * their service and characteristic UUIDs from UUIDConfig, while overloads accept them explicitly.
 * Results come back through the library's response callbacks. The one exception is the
 * three-argument readData, which blocks a non-main thread until its callback has fired.
 */
package com.example.blesdk.manage;

import android.content.Context;
import android.os.Looper;

import com.example.blesdk.base.UUIDConfig;
import com.example.blesdk.utils.ByteAndStringUtil;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleReadResponse;
import com.inuker.bluetooth.library.connect.response.BleReadRssiResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.UUID;
import java.util.concurrent.CountDownLatch;

/**
 * 描述： 蓝牙连接操作管理类
 *
 */
public class BleManager {
    /**
     * Null until init runs, and shared by every caller through the singleton.
     */
    private BluetoothClient bluetoothClient;

    /**
     * Exposes the underlying client directly; it is null if init has not run.
     */
    public BluetoothClient getBluetoothClient() {
        return bluetoothClient;
    }

    /**
     * 初始化
     *
     * @param context
     */

    public void init(Context context) {
        // Calling init again replaces the client instance held here.
        bluetoothClient = new BluetoothClient(context);
    }

    /**
     * 判断是否连接
     *
     * @param mac
     */
    public Boolean isConnect(String mac) {
        // 2 表示已连接
        return 2 == bluetoothClient.getConnectStatus(mac) ? true : false;
    }

    /**
     * 判断手机是否支持蓝牙设备
     *
     * @return
     */
    public boolean isSupport() {
        // Reports whether the phone supports BLE at all, whether or not Bluetooth is switched on
        // (isOpen checks that).
        return bluetoothClient.isBleSupported();
    }

    /**
     * 注册蓝牙连接状态监听
     *
     * @param mac
     * @param connectStatusListener
     */
    public void registerConnection(String mac, BleConnectStatusListener connectStatusListener) {
        // The listener is registered per MAC, and the same listener object must be passed to
        // unRegistConnection to remove it.
        bluetoothClient.registerConnectStatusListener(mac, connectStatusListener);
    }

    /**
     * 注销蓝牙连接状态监听
     *
     * @param mac
     * @param connectStatusListener
     */
    public void unRegistConnection(String mac, BleConnectStatusListener connectStatusListener) {
        bluetoothClient.unregisterConnectStatusListener(mac, connectStatusListener);
    }

    /**
     * 判断手机蓝牙是否打开
     *
     * @return
     */
    public boolean isOpen() {
        return bluetoothClient.isBluetoothOpened();
    }

    /**
     * 读取通知数据主动读取
     *
     * @param mac
     * @param bleReadResponse
     */
    public void readReciveData(String mac, BleReadResponse bleReadResponse) {
        // Reads the general data characteristic; ConnectManager calls this after a notification
        // signals that data is waiting.
        bluetoothClient.read(mac, UUIDConfig.SERVICE_UUID, UUIDConfig.READ_DATA_UUID, bleReadResponse);
    }


    /**
     * 读取电池信息
     *
     * @param mac
     * @param bleReadResponse
     */
    public void readBatteryLevel(String mac, BleReadResponse bleReadResponse) {
        // Reads from the battery service; the caller parses the bytes, and ConnectManager reads
        // them as one hex number.
        readData(mac, UUIDConfig.SERVICE_BATTERY_UUID, UUIDConfig.WRITE_BATTERY_UUID, bleReadResponse);
    }

    /**
     * 读取读取通知数据
     *
     * @param mac
     * @param bleReadResponse
     */
    public void readData(String mac, UUID serviceUUID, UUID readUUID, BleReadResponse bleReadResponse) {
        bluetoothClient.read(mac, serviceUUID, readUUID, bleReadResponse);
    }

    /**
     * 读取指定 service 和readuuid 获取数据
     *
     * @param mac
     * @param serviceUUID
     * @param readUUID
     * @return
     */
    public String readData(String mac, UUID serviceUUID, UUID readUUID) {
        // One-element arrays let the anonymous callback hand its result back to this method,
        // because captured locals must be effectively final.
        final String[] result = new String[1];
        // A count of one means the single read response releases the waiting thread.
        final CountDownLatch latch = new CountDownLatch(1);
        readData(mac, serviceUUID, readUUID, new BleReadResponse() {
            @Override
            public void onResponse(int code, byte[] value) {
                try {
                    // The response bytes are turned into a hex string and then into text through
                    // ByteAndStringUtil.
                    String data = ByteAndStringUtil.bytesToHexString(value);
                    result[0] = ByteAndStringUtil.hexStringToString(data);
                } finally {
                    // countDown sits in finally so that a conversion exception still releases the
                    // waiting thread instead of leaving it blocked.
                    latch.countDown();
                }
            }
        });
        // The read completes in a callback on the main thread, so a caller on another thread waits
        // for the response before returning.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            try {
                // Waits with no timeout until the callback counts down.
                latch.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag; result[0] may then still be null.
                Thread.currentThread().interrupt();
            }
        }
        // On the main thread there is no wait, so this returns whatever the callback has set so
        // far, possibly null.
        return result[0];
    }

    /**
     * 打开notify
     *
     * @param mac
     * @param bleNotifyResponse
     */
    public void openNotify(String mac, UUID serviceUUID, UUID notifyUUID, BleNotifyResponse bleNotifyResponse) {
        // Incoming data arrives in the response's onNotify, and onResponse reports whether
        // enabling succeeded; ConnectManager treats code 0 as success.
        bluetoothClient.notify(mac, serviceUUID, notifyUUID, bleNotifyResponse);
    }

    /**
     * 关闭notify
     *
     * @param mac
     */
    public void closeNotify(String mac) {
        // Disables the default data-channel notification and ignores the result code.
        bluetoothClient.unnotify(mac, UUIDConfig.SERVICE_UUID, UUIDConfig.NOTIFY_UUID, new BleUnnotifyResponse() {
            @Override
            public void onResponse(int code) {

            }
        });
    }

    /**
     * 关闭指定通道的通知
     *
     * @param mac             蓝牙地址
     * @param closeNotifyDUUID 服务uuid
     * @param closeNotifyCUUID      通知uuid
     */
    public void closeNotify(String mac, UUID closeNotifyDUUID, UUID closeNotifyCUUID) {
        // Same as the default closeNotify, but for the given service and characteristic; the
        // result code is ignored.
        bluetoothClient.unnotify(mac, closeNotifyDUUID, closeNotifyCUUID, new BleUnnotifyResponse() {
            @Override
            public void onResponse(int code) {

            }
        });
    }

    /**
     * 写入查找设备命令
     *
     * @param mac
     * @param value
     * @param bleWriteResponse
     */
    public void writeFindMeData(String mac, byte[] value, BleWriteResponse bleWriteResponse) {
        // Sends value unchanged to the find-me service's write characteristic.
        bluetoothClient.write(mac, UUIDConfig.SERVICE_FIND_ME_UUID, UUIDConfig.WRITE_FIND_ME_UUID, value, bleWriteResponse);
    }

    /**
     * 写入写入设备数据 通用协议 的命令使用
     *
     * @param mac
     * @param value
     * @param bleWriteResponse
     */
    public void writeCommand(String mac, byte[] value, BleWriteResponse bleWriteResponse) {
        // Default command channel for the general protocol; ConnectManager.writeData sends its
        // commands here.
        bluetoothClient.write(mac, UUIDConfig.SERVICE_UUID, UUIDConfig.WRITE_UUID, value, bleWriteResponse);
    }

    /**
     * 写入指定 service 指定写入uuid
     *
     * @param mac
     * @param value
     * @param bleWriteResponse
     */
    public void writeCommand(String mac, UUID serviceUUID, UUID writeUUID, String value, BleWriteResponse bleWriteResponse) {
        // A non-empty string made only of hex digits is sent as its hex-decoded bytes. Any other
        // string, including an empty one, is first converted with str2HexStr and then decoded.
        // Text such as "cafe" is therefore sent as hex and not as characters.
        if (value.matches("^[A-Fa-f0-9]+$")) {
            bluetoothClient.write(mac, serviceUUID, writeUUID, ByteAndStringUtil.hexStringToByte(value), bleWriteResponse);
        } else {
            byte[] result = ByteAndStringUtil.hexStringToByte(ByteAndStringUtil.str2HexStr(value));
            bluetoothClient.write(mac, serviceUUID, writeUUID, result, bleWriteResponse);
        }

    }

    /**
     * 蓝牙连接
     *
     * @param mac
     * @param bleConnectResponse
     */
    public void connectionRequest(String mac, BleConnectResponse bleConnectResponse) {
        // The default timeout is 30000 ms and is used for both connecting and service discovery.
        connectionRequest(mac, bleConnectResponse, 30000);
    }

    /**
     * 蓝牙连接
     *
     * @param mac                蓝牙地址
     * @param bleConnectResponse 连接回调
     * @param timeOut            超时
     */
    public void connectionRequest(String mac, BleConnectResponse bleConnectResponse, int timeOut) {
        // The same timeOut bounds both the connect step and service discovery, and each step has
        // its own retry count.
        BleConnectOptions bleConnectOptions = new BleConnectOptions.Builder()
                .setConnectRetry(1)   // 连接如果失败重试1次
                .setConnectTimeout(timeOut)   // 连接超时
                .setServiceDiscoverRetry(3)  // 发现服务如果失败重试3次
                .setServiceDiscoverTimeout(timeOut)  // 发现服务超时
                .build();
        // The response receives the result code; ConnectManager's checkConnect treats 0 as
        // success.
        bluetoothClient.connect(mac, bleConnectOptions, bleConnectResponse);
    }

    /**
     * 断开连接
     *
     * @param mac
     */
    public void disConnection(String mac) {
        // Disconnects the given address through the client.
        bluetoothClient.disconnect(mac);
    }

    /**
     * 扫描蓝牙
     *
     * @param searchResponse 扫描回调
     */
    public void scanBluetooth(SearchResponse searchResponse) {
        // The default scan lasts 60000 ms.
        scanBluetooth(searchResponse, 60000);
    }

    /**
     * 扫描蓝牙
     *
     * @param searchResponse 扫描回调 timeOut 超时
     */
    public void scanBluetooth(SearchResponse searchResponse, int timeOut) {
        // Builds one BLE-only search lasting timeOut ms and run once.
        SearchRequest request = new SearchRequest.Builder().searchBluetoothLeDevice(timeOut, 1).build();
        bluetoothClient.search(request, searchResponse);
    }

    /**
     * 停止扫描
     */
    public void scanStop() {
        // Stops a scan started by scanBluetooth.
        bluetoothClient.stopSearch();
    }

    /**
     * 读取信号强度
     *
     * @param mac
     * @param response
     */
    public void readRssi(String mac, BleReadRssiResponse response) {
        // The RSSI value is delivered through the response callback.
        bluetoothClient.readRssi(mac, response);
    }

    /**
     * 清除请求
     *
     * @param mac
     */
    public void clearRequest(String mac) {
        //清除特定mac地址的指定类型的所有请求
        bluetoothClient.clearRequest(mac, 2);
        // Each call passes one request-type code straight to the library's clearRequest for this
        // address.
        bluetoothClient.clearRequest(mac, 1);
        bluetoothClient.clearRequest(mac, 4);
        // Repeats the clear of code 1, now after code 4 has been cleared.
        bluetoothClient.clearRequest(mac, 1);
    }

    /**
     * 刷新GATT缓存
     *
     * @param mac
     */
    public void refreshCache(String mac) {
        // Asks the client to drop the cached GATT data for this address.
        bluetoothClient.refreshCache(mac);
    }

    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static BleManager INSTANCE = null;

    /**
     * 对外接口获取BleManger的实例化对象
     *
     * @return
     */
    public static BleManager getInstance() {
        // The unlocked check skips synchronization once the instance exists.
        if (null == INSTANCE) {
            synchronized (BleManager.class) {
                // Rechecking inside the lock stops two threads that both passed the first check
                // from each creating an instance.
                if (null == INSTANCE) {
                    INSTANCE = new BleManager();
                }
            }
        }
        return INSTANCE;
    }
}
