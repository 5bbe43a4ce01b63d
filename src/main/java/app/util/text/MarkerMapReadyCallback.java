/*
 * Centers the map on a given position and replaces whatever was on it with one draggable marker
 * titled by str_map_birthplace, whose info window opens at once. The zoom is a boxed Float so it
 * can be null, and null keeps the camera's current zoom.
 */
package app.util.text;

import androidx.annotation.NonNull;

import au.com.evnelia.horoscopematcher.MapActivity;
import au.com.evnelia.horoscopematcher.R;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Locale;

public final class MarkerMapReadyCallback implements OnMapReadyCallback {

    public final MapActivity activity;
    public final Float zoom;
    public final LatLng position;

    public MarkerMapReadyCallback(final MapActivity mapActivity, final Float zoom, final LatLng pos) {
        this.activity = mapActivity;
        this.zoom = zoom;
        this.position = pos;
    }

    @Override
    public void onMapReady(@NonNull final GoogleMap map) {
        float cameraZoom;

        // Without a requested zoom the current camera zoom is kept
        if (this.zoom == null) {
            cameraZoom = map.getCameraPosition().zoom;
        } else {
            cameraZoom = zoom;
        }

        // Moves the camera to position at that zoom, then clears the map's markers
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(this.position, cameraZoom));
        // clear runs after the camera move and before addMarker, so it removes earlier markers and
        // only the new one remains.
        map.clear();

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.title(this.activity.getString(R.string.str_map_birthplace));
        // The snippet shows the activity's current coordinates, not position, to two decimals with
        // Locale.US dots: -33.8688 and 151.2093 become -33.87, 151.21.
        markerOptions.snippet(String.format(
                Locale.US,
                "%.2f, %.2f",
                this.activity.currentLatitude,
                this.activity.currentLongitude
        ));

        markerOptions.draggable(true);

        markerOptions.position(this.position);

        // Adds the marker and opens its info window
        map.addMarker(markerOptions).showInfoWindow();
    }
}
