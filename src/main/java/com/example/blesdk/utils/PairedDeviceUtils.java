package com.example.blesdk.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;
import java.util.Set;

/**
 * System Bluetooth pairing (bond) helpers.
 */
public class PairedDeviceUtils {

    /**
     * The bonded device with this address, or null when it is not paired or Bluetooth is missing.
     */
    public static BluetoothDevice getPairedDevice(String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || mac == null) {
            return null;
        }
        try {
            Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
            if (bondedDevices != null) {
                for (BluetoothDevice device : bondedDevices) {
                    if (mac.equalsIgnoreCase(device.getAddress())) {
                        return device;
                    }
                }
            }
        } catch (SecurityException e) {
            LogUtil.e("读取已配对设备失败: " + e.getMessage());
        }
        return null;
    }

    /**
     * Removes the bond through the hidden BluetoothDevice.removeBond(); null does nothing.
     */
    public static void removeBondState(BluetoothDevice device) {
        if (device == null) {
            return;
        }
        try {
            Method removeBond = BluetoothDevice.class.getMethod("removeBond");
            removeBond.invoke(device);
        } catch (Exception e) {
            LogUtil.e("解除配对失败: " + e.getMessage());
        }
    }
}
