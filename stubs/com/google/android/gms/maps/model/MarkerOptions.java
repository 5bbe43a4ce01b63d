// Stand-in for the Maps SDK's marker settings (Google's map renderer is not on this machine).
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    LatLng position;
    String title, snippet;
    boolean draggable;

    public MarkerOptions position(LatLng latLng) {
        position = latLng;
        return this;
    }

    public MarkerOptions title(String text) {
        title = text;
        return this;
    }

    public MarkerOptions snippet(String text) {
        snippet = text;
        return this;
    }

    public MarkerOptions draggable(boolean on) {
        // Ignored here, though the Maps SDK lets such markers be dragged.
        draggable = on;
        return this;
    }
}
