package app.callback;

import app.util.text.MapCallback;
import app.util.text.MapReadyCallback;

import com.google.android.gms.maps.GoogleMap;

/**
 * A screen's callback, by kind: 24 is the map's my-location button (target is the map's
 * MapReadyCallback).
 */
public final class CallbackHolder implements GoogleMap.OnMyLocationButtonClickListener {

    public final Object target;
    public final int kind;

    public CallbackHolder(final Object target, final int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onMyLocationButtonClick() {
        switch (this.kind) {
            case 24:
                // Moves the map to the device's last location; the map need not move on its own
                ((MapReadyCallback) this.target).activity.locationClient.getLastLocation()
                        .addOnSuccessListener(new MapCallback(this, 0));
                return true;

            default:
                return false;
        }
    }
}
