/*
 * Device screen contract: shows the device name, connection status, battery level and drawable,
 * firmware version and screen-on setting, and opens a settings page.
 */
package com.lannovik.Microwear.mvp.view;

import android.graphics.drawable.Drawable;

public interface IDeviceView {
    void showSearch(boolean show);

    void setDeviceName(String name);

    void setConnectStatues(int status);

    void setBatteryLevel(int batteryLevel);

    void showConnectIcon(boolean visible);

    void setBatteryDrawable(Drawable batteryDrawable);

    void showScroll(boolean showOrHide);

    void setDeviceFiramWareVersion(String version);

    void setUpHandleScreenOn(boolean screenOn);

    /**
     * Tips come either as a string resource id or as ready text.
     */
    void showTips(int resId);

    void showTips(String message);

    void toCommonSetPage(int set);
}
