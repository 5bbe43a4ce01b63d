package handler;

import app.util.text.MapReadyCallback;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

/**
 * A tap on the map shows the tapped place, keeping the zoom.
 */
public final class MapEventHandler implements GoogleMap.OnMapClickListener {

    /**
     * The callback is kept only to reach its activity.
     */
    public final MapReadyCallback callback;

    public MapEventHandler(final MapReadyCallback mapReadyCallback) {
        this.callback = mapReadyCallback;
    }

    @Override
    public void onMapClick(final LatLng latLng) {
        this.callback.activity.showLocation(latLng, null);
    }
}
