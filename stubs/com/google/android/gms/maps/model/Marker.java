// Stand-in for Google Maps' Marker (play-services-maps, served): only the members this app calls. The served
// marker is a proxy of the map renderer in Google Play services, which can't run here; this one is a point on
// the GoogleMap stand-in, which remove() takes off.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final LatLng position;
    private final List<Marker> map;

    public Marker(MarkerOptions options, List<Marker> map) {
        this.position = options.getPosition();
        this.map = map;
    }

    public LatLng getPosition() {
        return position;
    }

    public void remove() {
        map.remove(this);
    }
}
