// Stand-in for the Maps SDK's map controls (Google's map renderer is not on this machine): the
// my-location button's switch.
package com.google.android.gms.maps;

public final class UiSettings {

    private final GoogleMap map;
    boolean myLocationButtonEnabled = true;

    UiSettings(GoogleMap map) {
        this.map = map;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
        map.showLocationButton();
    }
}
