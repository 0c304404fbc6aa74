// Stand-in for Google Maps' Polyline (play-services-maps, served): only the members this app calls. The served
// polyline is a proxy of the map renderer in Google Play services, which can't run here; this one keeps the
// points and the style that the GoogleMap stand-in draws it with.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<LatLng> points;
    private float width;
    private int color;
    private boolean geodesic;

    public Polyline(PolylineOptions options) {
        points = new ArrayList<>(options.getPoints());
        width = options.getWidth();
        color = options.getColor();
        geodesic = options.isGeodesic();
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setGeodesic(boolean geodesic) {
        this.geodesic = geodesic;
    }
}
