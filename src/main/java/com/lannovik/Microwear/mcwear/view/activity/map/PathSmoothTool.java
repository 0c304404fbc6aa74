package com.lannovik.Microwear.mcwear.view.activity.map;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Smooths a recorded AMap track for drawing. Each point is replaced by the mean of itself and its
 * neighbours on both sides (intensity = how many on each side; fewer near the ends, so the first
 * and last points stay where they were), which takes out GPS jitter without shifting the track.
 * Then points closer than MIN_STEP_METRES to the last kept point are dropped.
 */
public class PathSmoothTool {
    private static final float MIN_STEP_METRES = 2f;

    private int mIntensity = 3;

    /** Neighbours on each side that are averaged in, at least 1. */
    public void setIntensity(int intensity) {
        mIntensity = Math.max(1, intensity);
    }

    /** A smoothed copy of the track; the given list is not changed. */
    public List<LatLng> pathOptimize(List<LatLng> track) {
        if (track == null) {
            return new ArrayList<>();
        }
        int n = track.size();
        if (n <= 2) {
            return new ArrayList<>(track);
        }
        List<LatLng> smoothed = new ArrayList<>(n);
        smoothed.add(track.get(0));
        for (int i = 1; i < n - 1; i++) {
            int radius = Math.min(mIntensity, Math.min(i, n - 1 - i));
            double lat = 0;
            double lng = 0;
            for (int j = i - radius; j <= i + radius; j++) {
                lat += track.get(j).latitude;
                lng += track.get(j).longitude;
            }
            int count = 2 * radius + 1;
            LatLng point = new LatLng(lat / count, lng / count);
            if (AMapUtils.calculateLineDistance(smoothed.get(smoothed.size() - 1), point) >= MIN_STEP_METRES) {
                smoothed.add(point);
            }
        }
        smoothed.add(track.get(n - 1));
        return smoothed;
    }
}
