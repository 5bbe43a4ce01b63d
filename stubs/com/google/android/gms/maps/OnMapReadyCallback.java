// Stand-in for the Maps SDK (Google's map renderer is not on this machine): what a map fragment
// hands its map to once the map is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
