/*
 * Formats an AMap location result as multi-line text with Chinese labels, for logging;
 * getLocationStr is the only member and keeps no state.
 */
package com.lannovik.Microwear.util.map;

import com.amap.api.location.AMapLocation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Location helpers for the AMap location client.
 */
public class Utils {

    /** A readable, multi-line description of a location result, for the log. */
    public static String getLocationStr(AMapLocation location) {
        // A null result yields null rather than an empty string.
        if (location == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Error code 0 takes the success branch, with coordinates, accuracy in metres, speed in
        // metres per second and fix time; any other code lists the code, error info and location
        // detail instead.
        if (location.getErrorCode() == 0) {
            sb.append("定位成功").append('\n');
            sb.append("定位类型: ").append(location.getLocationType()).append('\n');
            sb.append("经    度: ").append(location.getLongitude()).append('\n');
            sb.append("纬    度: ").append(location.getLatitude()).append('\n');
            sb.append("精    度: ").append(location.getAccuracy()).append("米").append('\n');
            sb.append("提供者  : ").append(location.getProvider()).append('\n');
            sb.append("速    度: ").append(location.getSpeed()).append("米/秒").append('\n');
            sb.append("角    度: ").append(location.getBearing()).append('\n');
            sb.append("星    数: ").append(location.getSatellites()).append('\n');
            // getTime is in epoch milliseconds and is formatted in the device's default time zone
            // and locale.
            sb.append("定位时间: ").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    .format(new Date(location.getTime()))).append('\n');
        } else {
            sb.append("定位失败").append('\n');
            sb.append("错误码  : ").append(location.getErrorCode()).append('\n');
            sb.append("错误信息: ").append(location.getErrorInfo()).append('\n');
            sb.append("错误描述: ").append(location.getLocationDetail()).append('\n');
        }
        return sb.toString();
    }
}
