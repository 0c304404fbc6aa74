// Stand-in for Google Maps' BitmapDescriptorFactory (play-services-maps, served): only the members this app
// calls. The served factory needs the maps module of Google Play services, which can't run here; this one
// wraps the resource id or bitmap into the served BitmapDescriptor.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

import com.google.android.gms.dynamic.ObjectWrapper;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(ObjectWrapper.wrap(resourceId));
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(ObjectWrapper.wrap(image));
    }
}
