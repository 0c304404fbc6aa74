/*
 * Shared facade over the PhoneInfo table for the screen size and the stored Bluetooth device,
 * always using the Context taken from NJJApp. Each method forwards straight to PhoneInfo with that
 * Context, and nothing is cached in this class.
 */
package com.lannovik.Microwear.mcwear.db.service;

import android.content.Context;

import com.lannovik.Microwear.mcwear.app.NJJApp;
import com.lannovik.Microwear.mcwear.db.dao.PhoneInfo;

public class PhoneInfoService {

    private static PhoneInfoService sInstance;
    private PhoneInfo mPhoneInfo;
    private Context mContext;

    private PhoneInfoService() {
        mPhoneInfo = new PhoneInfo();
        // Uses the application Context, which lives as long as the process; NJJApp.getInstance
        // must already return a live instance when the first getInstance call runs.
        mContext =  NJJApp.getInstance().getApplicationContext();
    }

    public static PhoneInfoService getInstance() {
        if (sInstance == null) {
            sInstance = syncInstance();
        }
        return sInstance;
    }

    private synchronized static PhoneInfoService syncInstance() {
        PhoneInfoService phoneInfoService = new PhoneInfoService();
        return phoneInfoService;
    }

    /**
     * 插入phone info
     */
    public void insert(int screenWidth, int screenHeight){
        mPhoneInfo.insertOrUpdateScreenInfo(mContext, screenWidth, screenHeight);
    }

    /**
     * 获取手机屏幕width和height
     */
    public float[] getScreenInfo(){
        return mPhoneInfo.query(mContext);
    }

    public void insertOrUpdateBluetoothInfo(String mac, String bluetoothName) {
        mPhoneInfo.updateOrInsertBluetoothInfo(mContext, mac, bluetoothName);
    }


    public String[] getBluetoothInfo() {
        return mPhoneInfo.getBluetoothInfo(mContext);
    }

    public boolean isHadBluetoothInfo() {
        return mPhoneInfo.isHadBluetoothInfo(mContext);
    }

    /**
     * 获取手机类型，当前固定返回0
     */
    public int getSmartType() {
        // Returns 0 for every caller, whatever the device.
        int type = 0;
        return type;
    }

}
