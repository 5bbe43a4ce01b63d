// Stand-in for the Maps SDK's camera position (Google's map renderer is not on this machine): the
// place at the map's centre and the zoom.
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
