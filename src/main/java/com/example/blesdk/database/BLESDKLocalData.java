package com.example.blesdk.database;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK state kept in SharedPreferences: the bound watch, its cached readings and the last sync
 * time. init must run before any getter or setter.
 */
public class BLESDKLocalData {

    private static final String SP_NAME = "ble_sdk_local_data";
    private static final String KEY_MAC_ADDRESS = "mac_address";
    private static final String KEY_DEVICE_NAME = "device_name";
    private static final String KEY_DEVICE_INFO = "device_info";
    private static final String KEY_REAL_TIME_HEART = "real_time_heart";
    private static final String KEY_REAL_TIME_STEP = "real_time_step";
    private static final String KEY_BATTERY_LEVEL = "battery_level";
    private static final String KEY_LAST_SYNC_TIME = "last_sync_time";
    private static final String KEY_RECONNECT_FLAG = "reconnect_flag";

    private static volatile BLESDKLocalData instance;
    private SharedPreferences sp;

    private BLESDKLocalData() {
    }

    public static BLESDKLocalData getInstance() {
        if (instance == null) {
            synchronized (BLESDKLocalData.class) {
                if (instance == null) {
                    instance = new BLESDKLocalData();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Forgets the bound watch and everything cached about it.
     */
    public void clear() {
        sp.edit().clear().apply();
    }

    public String getMacAddress() {
        return sp.getString(KEY_MAC_ADDRESS, "");
    }

    public void setMacAddress(String macAddress) {
        sp.edit().putString(KEY_MAC_ADDRESS, macAddress).apply();
    }

    public void setDeviceName(String deviceName) {
        sp.edit().putString(KEY_DEVICE_NAME, deviceName).apply();
    }

    /**
     * DeviceInfo as JSON, "" when none was received.
     */
    public String getDeviceInfo() {
        return sp.getString(KEY_DEVICE_INFO, "");
    }

    public void setDeviceInfo(String deviceInfoJson) {
        sp.edit().putString(KEY_DEVICE_INFO, deviceInfoJson).apply();
    }

    /**
     * Last real-time HeartData as JSON, "" when none was received.
     */
    public String getRealTimeHeart() {
        return sp.getString(KEY_REAL_TIME_HEART, "");
    }

    public void setRealTimeHeart(String heartJson) {
        sp.edit().putString(KEY_REAL_TIME_HEART, heartJson).apply();
    }

    /**
     * Last real-time StepData as JSON, "" when none was received.
     */
    public String getRealTimeStep() {
        return sp.getString(KEY_REAL_TIME_STEP, "");
    }

    public void setRealTimeStep(String stepJson) {
        sp.edit().putString(KEY_REAL_TIME_STEP, stepJson).apply();
    }

    public int getBatteryLevel() {
        return sp.getInt(KEY_BATTERY_LEVEL, 0);
    }

    public void setBatteryLevel(int batteryLevel) {
        sp.edit().putInt(KEY_BATTERY_LEVEL, batteryLevel).apply();
    }

    /**
     * Milliseconds of the last finished sync; 0 means never synced.
     */
    public Long getLastSyncTime() {
        return sp.getLong(KEY_LAST_SYNC_TIME, 0L);
    }

    public void setLastSyncTime(long lastSyncTime) {
        sp.edit().putLong(KEY_LAST_SYNC_TIME, lastSyncTime).apply();
    }

    /**
     * Whether a dropped link is reconnected automatically; on unless stored otherwise.
     */
    public boolean isReConnectFlag() {
        return sp.getBoolean(KEY_RECONNECT_FLAG, true);
    }
}
