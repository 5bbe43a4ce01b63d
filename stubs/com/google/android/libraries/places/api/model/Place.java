// Stand-in for Google's Places library (its server is not reachable from this machine): a place
// as the server describes it, here only by its coordinates.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {

    public enum Field {
        LAT_LNG
    }

    private final LatLng latLng;

    private Place(LatLng latLng) {
        this.latLng = latLng;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private LatLng latLng;

        public Builder setLatLng(LatLng value) {
            latLng = value;
            return this;
        }

        public Place build() {
            return new Place(latLng);
        }
    }
}
