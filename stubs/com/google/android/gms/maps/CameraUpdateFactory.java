// Stand-in for Google Maps' CameraUpdateFactory (play-services-maps, served): only the members this app calls.
// The served factory needs the maps module of Google Play services, which can't run here; this one puts the
// camera change into the served CameraUpdate for the GoogleMap stand-in to apply.
package com.google.android.gms.maps;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    /** A camera change: a new target, a new zoom, or bounds to fit with a padding. */
    static final class Change {
        LatLng target;
        Float zoom;
        LatLngBounds bounds;
        int padding;
    }

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        Change change = new Change();
        change.target = latLng;
        return new CameraUpdate(ObjectWrapper.wrap(change));
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        Change change = new Change();
        change.target = latLng;
        change.zoom = zoom;
        return new CameraUpdate(ObjectWrapper.wrap(change));
    }

    public static CameraUpdate zoomTo(float zoom) {
        Change change = new Change();
        change.zoom = zoom;
        return new CameraUpdate(ObjectWrapper.wrap(change));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        Change change = new Change();
        change.bounds = bounds;
        change.padding = padding;
        return new CameraUpdate(ObjectWrapper.wrap(change));
    }

    /** The change a CameraUpdate of this factory carries (zza() is the served CameraUpdate's wrapped content). */
    static Change change(CameraUpdate update) {
        return ObjectWrapper.unwrap(update.zza());
    }
}
