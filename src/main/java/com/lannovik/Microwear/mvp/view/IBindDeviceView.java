/*
 * Screen contract for finding and binding a BLE device: found devices, progress given as a string
 * resource, search loading, messages and a success notice.
 */
package com.lannovik.Microwear.mvp.view;

import androidx.annotation.StringRes;

import com.example.blesdk.entity.BLEDevice;

import java.util.List;

public interface IBindDeviceView {
    void displayDevice(List<BLEDevice> bleDeviceList);

    void hideProgress();

    void showProgress(@StringRes int msgRes);

    void showMessage(String message);

    void connectSuccess();

    void showSearchLoding(boolean show);
}
