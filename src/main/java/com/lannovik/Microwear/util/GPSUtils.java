/*
 * Turns map tracks into strings, once for AMap points and once for Google Maps points, and checks
 * whether location is switched on.
 */
package com.lannovik.Microwear.util;

import android.content.Context;
import android.location.LocationManager;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/**
 * Track strings: "lat,lng;lat,lng;..." (read back by dp.Utils.getGaoGeGPSList).
 */
public class GPSUtils {

    public static String getGpsList(List<LatLng> points) {
        StringBuilder sb = new StringBuilder();
        if (points != null) {
            for (LatLng point : points) {
                // Every point ends with ';'. For example, the points (1.5, 2.5) and (3, 4) give
                // "1.5,2.5;3.0,4.0;", and a null or empty list gives "".
                sb.append(point.latitude).append(',').append(point.longitude).append(';');
            }
        }
        return sb.toString();
    }

    /**
     * Uses the same format as getGpsList, for Google Maps points.
     */
    public static String getGpsList2(List<com.google.android.gms.maps.model.LatLng> points) {
        StringBuilder sb = new StringBuilder();
        if (points != null) {
            for (com.google.android.gms.maps.model.LatLng point : points) {
                sb.append(point.latitude).append(',').append(point.longitude).append(';');
            }
        }
        return sb.toString();
    }

    /** True when GPS or network location is switched on. */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A null manager counts as off.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
