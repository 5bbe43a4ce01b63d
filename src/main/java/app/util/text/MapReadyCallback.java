/*
 * Configures a GoogleMap for MapActivity once the map is ready and links the map's events back to
 * the activity. Listeners created here receive either this callback or the activity, and other
 * code casts them back to those types, so the object passed to each one matters.
 */
package app.util.text;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import au.com.evnelia.horoscopematcher.MapActivity;
import au.com.evnelia.horoscopematcher.R;

import app.callback.CallbackHolder;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;

import handler.MapEventHandler;

import java.util.Collections;
import java.util.Objects;

/**
 * Action 0 sets up the map the first time it is ready: map settings, two map listeners, the
 * location permission and Places autocomplete. Any other action only configures the my-location
 * button.
 */
public final class MapReadyCallback implements OnMapReadyCallback {

    public final int action;
    public final MapActivity activity;

    public MapReadyCallback(final MapActivity mapActivity, final int act) {
        this.action = act;
        this.activity = mapActivity;
    }

    @Override
    public void onMapReady(final GoogleMap map) {
        final MapActivity mapActivity = this.activity;

        switch (this.action) {
            case 0:
                // A normal map without buildings, indoor maps or traffic
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                map.setBuildingsEnabled(false);
                map.setIndoorEnabled(false);
                map.setTrafficEnabled(false);

                // A map tap goes to MapEventHandler and the my-location button to CallbackHolder
                MapEventHandler click = new MapEventHandler(this);
                // MapEventHandler is given this callback, not the activity.
                map.setOnMapClickListener(click);

                CallbackHolder callbackHolder = new CallbackHolder(this, 24);
                map.setOnMyLocationButtonClickListener(callbackHolder);

                // Without permission, coarse and fine location are both requested under code 999
                // and the my-location button is not configured here. With permission, the button
                // is configured at once.
                if (!mapActivity.hasLocationPermission()) {

                    ActivityCompat.requestPermissions(mapActivity, new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    }, 999);

                } else {
                    mapActivity.configureMyLocationButton(map);
                }

                // Places is initialized at most once per process, so a map that becomes ready
                // again does not initialize it a second time.
                if (!Places.isInitialized()) {
                    Places.initialize(mapActivity.getApplicationContext(), mapActivity.getString(R.string.maps_api_key));
                    Places.createClient(mapActivity);
                }

                final AutocompleteSupportFragment autocompleteSupportFragment = (AutocompleteSupportFragment) mapActivity.getSupportFragmentManager().findFragmentById(R.id.id_map_search_bar);
                // The layout must contain the autocomplete fragment under id_map_search_bar;
                // otherwise this throws a NullPointerException.
                Objects.requireNonNull(autocompleteSupportFragment);
                autocompleteSupportFragment.setTypeFilter(TypeFilter.CITIES);
                // Only cities are offered and only LAT_LNG is requested, which is the one field
                // MapCallback.onPlaceSelected reads.
                autocompleteSupportFragment.setPlaceFields(Collections.singletonList(Place.Field.LAT_LNG));
                // Type 1 with the activity as source fits MapCallback's onError and
                // onPlaceSelected, which cast source to MapActivity.
                autocompleteSupportFragment.setOnPlaceSelectedListener(new MapCallback(mapActivity, 1));
                break;

            default:
                mapActivity.configureMyLocationButton(map);
                break;
        }
    }
}
