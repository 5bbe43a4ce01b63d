package app.util.text;

import android.Manifest;
import android.os.Parcel;
import android.os.RemoteException;

import au.com.evnelia.horoscopematcher.MapActivity;
import au.com.evnelia.horoscopematcher.R;

import app.callback.CallbackHolder;

import com.google.android.gms.internal.ads.pa;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;

import compat.ContextCompatUtils;
import handler.MapEventHandler;
import mapdelegate.MapDelegate;
import maps.MapListenerStub;
import maps.MapReadyListener;
import mapview.Feature;
import parcel.ObjectWrapper;

import j$.util.Objects;

import java.util.Collections;

/**
 * Action 0 sets up the map the first time it is ready: delegate settings, two map listeners, the
 * location permission and Places autocomplete. Any other action only configures the my-location
 * button.
 */
public final class MapReadyCallback implements MapReadyListener {

    public final int action;
    public final MapActivity activity;

    public MapReadyCallback(final MapActivity mapActivity, final int act) {
        this.action = act;
        this.activity = mapActivity;
    }

    @Override
    public void onMapReady(final Feature feature) {
        final MapActivity mapActivity = this.activity;

        switch (this.action) {
            case 0:
                // Binder transactions on the map delegate, by transaction code
                pa unknownObject = (MapDelegate) feature.delegate;
                Parcel parcel;

                // Each call takes a fresh parcel from J1 and sends it with a transaction code. A
                // RemoteException is rethrown unchecked, which ends setup at that step.
                try {
                    parcel = unknownObject.J1();
                    parcel.writeInt(1);
                    unknownObject.W2(parcel, 16);

                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }

                try {
                    parcel = unknownObject.J1();
                    parcel.writeInt(0);
                    unknownObject.W2(parcel, 41);

                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }

                try {
                    parcel = unknownObject.J1();
                    parcel.writeInt(0);
                    // The int in the reply is read and discarded, then the reply parcel is
                    // recycled.
                    parcel = unknownObject.I(parcel, 20);
                    parcel.readInt();
                    parcel.recycle();

                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }

                try {
                    parcel = unknownObject.J1();
                    parcel.writeInt(0);
                    unknownObject.W2(parcel, 18);

                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }

                // Listeners cross the binder inside MapListenerStub: MapEventHandler goes with
                // code 28 and CallbackHolder with code 37.
                MapEventHandler click = new MapEventHandler(this);
                try {
                    parcel = unknownObject.J1();
                    ObjectWrapper.writeStrongInterface(parcel, new MapListenerStub(click));
                    unknownObject.W2(parcel, 28);

                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }

                CallbackHolder callbackHolder = new CallbackHolder(this, 24);
                try {
                    parcel = unknownObject.J1();
                    ObjectWrapper.writeStrongInterface(parcel, new MapListenerStub(callbackHolder));
                    unknownObject.W2(parcel, 37);

                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }

                // The my-location button is configured here only if permission is already held.
                // Otherwise coarse and fine location are requested with request code 999.
                if (!mapActivity.hasLocationPermission()) {

                    ContextCompatUtils.requestPermissions(mapActivity, new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    }, 999);

                } else {
                    mapActivity.configureMyLocationButton(feature);
                }

                // Places is initialised once per process, and later map setups skip this block.
                if (!Places.isInitialized()) {
                    Places.initialize(mapActivity.getApplicationContext(), mapActivity.getString(R.string.maps_api_key));
                    Places.createClient(mapActivity);
                }

                final AutocompleteSupportFragment autocompleteSupportFragment = (AutocompleteSupportFragment) mapActivity.getSupportFragmentManager().findFragmentById(R.id.id_map_search_bar);
                // Throws if the layout has no fragment with id_map_search_bar.
                Objects.requireNonNull(autocompleteSupportFragment);
                // Results are limited to cities, and only coordinates are fetched, which is all
                // onPlaceSelected uses.
                autocompleteSupportFragment.setTypeFilter(TypeFilter.CITIES);
                autocompleteSupportFragment.setPlaceFields(Collections.singletonList(Place.Field.LAT_LNG));
                autocompleteSupportFragment.setOnPlaceSelectedListener(new MapCallback(mapActivity, 1));
                break;

            default:
                mapActivity.configureMyLocationButton(feature);
                break;
        }
    }
}
