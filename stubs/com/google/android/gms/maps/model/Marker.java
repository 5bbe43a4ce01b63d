// Stand-in for the Maps SDK's marker (Google's map renderer is not on this machine): a place with
// a title and a snippet, shown in an info window once asked to.
package com.google.android.gms.maps.model;

import java.util.function.Consumer;

public final class Marker {

    private final MarkerOptions options;
    private final Consumer<Marker> onShow;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options, Consumer<Marker> onShow) {
        this.options = options;
        this.onShow = onShow;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void showInfoWindow() {
        // Other markers' windows stay open here, but the Maps SDK shows one at a time.
        infoWindowShown = true;
        onShow.accept(this);
    }
}
