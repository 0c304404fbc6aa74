// Stand-in for Google Maps' UiSettings (play-services-maps, served): only the members this app calls. The served
// settings are a proxy of the map renderer in Google Play services, which can't run here. Like the served map,
// the my-location button is shown by default.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean myLocationButtonEnabled = true;

    UiSettings() {
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }
}
