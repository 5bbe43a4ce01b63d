/*
 * Turns a last known location, or a place picked in the search bar, into a call to
 * MapActivity.showLocation. A missing location or a search error becomes a toast instead.
 * onSuccess acts only for type 0. onError and onPlaceSelected ignore type and always cast source
 * to MapActivity, so they work only on an instance built with the activity.
 */
package app.util.text;

import android.content.Context;
import android.location.Location;
import android.widget.Toast;

import androidx.annotation.NonNull;

import au.com.evnelia.horoscopematcher.MapActivity;
import au.com.evnelia.horoscopematcher.R;
import au.com.evnelia.horoscopematcher.util.AppUtils;
import au.com.evnelia.horoscopematcher.util.ViewUtils;

import app.callback.CallbackHolder;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

/**
 * The map screen's callbacks, by type: 0 takes the last location (source is the my-location
 * button's CallbackHolder), 1 the search bar's outcome (source is the MapActivity).
 */
public final class MapCallback implements OnSuccessListener<Object>, PlaceSelectionListener {

    public final int type;
    public final Object source;

    public MapCallback(final Object provider, final int t) {
        this.type = t;
        this.source = provider;
    }

    @Override
    public final void onSuccess(final Object value) {
        switch (this.type) {
            case 0:
                // A null value leads to the failure toast below instead of a map move.
                final Location location = (Location) value;
                final CallbackHolder holder = (CallbackHolder) this.source;

                // holder.target is cast to MapReadyCallback to reach the activity, so the holder
                // must have been built with one.
                if (location != null) {
                    ((MapReadyCallback) holder.target).activity.showLocation(new LatLng(location.getLatitude(), location.getLongitude()), null);

                } else {
                    ViewUtils.showToast(
                            ((MapReadyCallback) holder.target).activity,
                            R.string.str_toast_oops,
                            R.string.str_map_loc_failed,
                            Toast.LENGTH_LONG
                    );

                }

                break;
        }
    }

    @Override
    public final void onError(final Status status) {
        // A cancelled search (Status.RESULT_CANCELED) produces neither a toast nor a logged event.
        if (!Status.RESULT_CANCELED.equals(status)) {
            final Context currentActivity = (MapActivity) this.source;

            ViewUtils.showCustomToast(
                    currentActivity,
                    currentActivity.getString(R.string.str_toast_oops),
                    currentActivity.getString(R.string.str_map_error),
                    Toast.LENGTH_SHORT
            );

            // The status is appended to an empty string, so a null status is logged as the text
            // null.
            AppUtils.logEvent("k_MA_iMSV_oE", "s", "" + status);
        }
    }

    @Override
    public final void onPlaceSelected(@NonNull final Place place) {
        // MapReadyCallback limits the place fields to LAT_LNG. A null LatLng is ignored without
        // any message.
        final LatLng latLng = place.getLatLng();

        if (latLng != null)
            ((MapActivity) this.source).showLocation(latLng, null);

    }
}
