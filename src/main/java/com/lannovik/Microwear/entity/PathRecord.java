package com.lannovik.Microwear.entity;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The track of a run being recorded: AMap points (Gaode screens) or Google points (Google screen),
 * and the latest pace.
 */
public class PathRecord {
    private List<LatLng> mPathline = new ArrayList<>();
    private final List<com.google.android.gms.maps.model.LatLng> mPathlineGoogle = new ArrayList<>();
    private int mDistribution;

    public void addpoint(LatLng point) {
        mPathline.add(point);
    }

    public void addpoint2(com.google.android.gms.maps.model.LatLng point) {
        mPathlineGoogle.add(point);
    }

    public List<LatLng> getPathline() {
        return mPathline;
    }

    /** The record keeps the given list itself, not a copy. */
    public void setPathline(List<LatLng> pathline) {
        mPathline = pathline;
    }

    public List<com.google.android.gms.maps.model.LatLng> getPathlineGoogle() {
        return mPathlineGoogle;
    }

    /** The latest pace (seconds per kilometre, as SportUtils.pace gives it). */
    public void setDistribution(int distribution) {
        mDistribution = distribution;
    }
}
