// Stand-in for AMap's location client (com.amap.api:location 5.5.0, served): only the members this app calls.
// The served client locates through AMap's servers (network positioning, key check, device id), which can't be
// reached here, and hands on its GPS fixes on its own timer, dropping some. This one hands on the phone's own
// fixes from LocationManager as AMapLocation, in GCJ-02 inside China as the served client gives them (the
// served CoordinateConverter does the conversion), to the listeners on the thread that made the client.
package com.amap.api.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private final LocationManager manager;
    private final Looper looper;
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private final LocationListener fixes = this::deliver;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option.clone();
    }

    @SuppressLint("MissingPermission")
    public void startLocation() {
        manager.removeUpdates(fixes);
        AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
        if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.getInterval(), 0, fixes, looper);
        }
        if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, option.getInterval(), 0, fixes, looper);
        }
        started = true;
    }

    public void stopLocation() {
        manager.removeUpdates(fixes);
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    private void deliver(Location fix) {
        AMapLocation location = new AMapLocation(fix);
        location.setLocationType(LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                ? AMapLocation.LOCATION_TYPE_GPS : AMapLocation.LOCATION_TYPE_WIFI);
        if (CoordinateConverter.isAMapDataAvailable(fix.getLatitude(), fix.getLongitude())) {
            try {
                DPoint gcj = new CoordinateConverter(context).from(CoordinateConverter.CoordType.GPS)
                        .coord(new DPoint(fix.getLatitude(), fix.getLongitude())).convert();
                location.setLatitude(gcj.getLatitude());
                location.setLongitude(gcj.getLongitude());
            } catch (Exception e) {
                location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_PARSER);
            }
        }
        if (option.isOnceLocation()) {
            stopLocation();
        }
        for (AMapLocationListener listener : new ArrayList<>(listeners)) {
            listener.onLocationChanged(location);
        }
    }
}
