/*
 * Holds the Bluetooth LE identifiers the SDK uses to find services, characteristics and the
 * notification descriptor on a device. The three WK values are plain strings and must go through
 * UUID.fromString before a GATT lookup, while the rest are parsed once at class load. Most of the
 * others follow the Bluetooth base UUID form 0000xxxx-0000-1000-8000-00805f9b34fb, so only the
 * 16-bit part differs.
 */
package com.example.blesdk.base;

import java.util.UUID;

public class UUIDConfig {
    public static final String SERVICE_UUID_WK = "6E400001-B5A3-F393-E0A9-E50E24DCCA9E";
    public static final String WRITE_CHARACTERISTIC_UUID_WK = "6E400002-B5A3-F393-E0A9-E50E24DCCA9E";
    public static final String NOTIFY_CHARACTERISTIC_UUID_WK = "6E400003-B5A3-F393-E0A9-E50E24DCCA9E";


    /**
     * base
     */
    public static final UUID SERVICE_UUID = UUID.fromString("000018e0-0000-1000-8000-00805f9b34fb");

    /**
     * Write, notify and read characteristics looked up inside SERVICE_UUID.
     */
    public static final UUID WRITE_UUID = UUID.fromString("00002ae0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("00002ae1-0000-1000-8000-00805f9b34fb");
    public static final UUID READ_DATA_UUID = UUID.fromString("00002ae2-0000-1000-8000-00805f9b34fb");



    /**
     * 查找手机
     */
    public static final UUID SERVICE_FIND_ME_UUID = UUID.fromString("00001802-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_FIND_ME_UUID = UUID.fromString("00002a06-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_FIND_ME_UUID = UUID.fromString("00002abc-0000-1000-8000-00805f9b34fb");

    public static final UUID SERVICE_BATTERY_UUID = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_BATTERY_UUID = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");


    /**
     * 客户端特征配置描述符
     */
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * 拍照
     */
    public static final UUID SERVICE_CAMERA_UUID = UUID.fromString("00001802-0000-1000-8000-00805f9b34fb");
    /**
     * The camera group holds the same three UUIDs as the find-me group, so a notification on this
     * characteristic cannot be told apart from a find-me one by UUID alone.
     */
    public static final UUID WRITE_CAMERA_UUID = UUID.fromString("00002a06-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_CAMERA_UUID = UUID.fromString("00002abc-0000-1000-8000-00805f9b34fb");

    /**
     * 手机通知设置
     */
    public static final UUID SERVICE_NOTIFICATION_UUID = UUID.fromString("000018a0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_NOTIFICATION_UUID = UUID.fromString("00002aa0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_NOTIFICATION_UUID = UUID.fromString("00002aa1-0000-1000-8000-00805f9b34fb");

    /**
     * 设备信息
     */
    public static final UUID DEVICE_INFO_UUID = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    /**
     * Characteristics read from the DEVICE_INFO_UUID service.
     */
    public static final UUID HARDWARE_UUID = UUID.fromString("00002a27-0000-1000-8000-00805f9b34fb");
    public static final UUID FIRMWARE_UUID = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");


}
