/*
 * Sends a location back through MapActivity.returnLocation: action 0 sends the current coordinates
 * and any other action the original ones. Both are read from the activity's fields at click time,
 * so they hold the values current at that moment.
 */
package app.util.text;

import android.view.View;

import androidx.annotation.NonNull;

import au.com.evnelia.horoscopematcher.MapActivity;

public final class MapClickListener implements View.OnClickListener {

    public final int action;
    public final MapActivity activity;

    public MapClickListener(final MapActivity mapActivity, final int action) {
        this.action = action;
        this.activity = mapActivity;
    }

    @Override
    public final void onClick(@NonNull final View view) {
        switch (this.action) {
            case 0:
                this.activity.returnLocation(this.activity.currentLatitude, this.activity.currentLongitude);
                break;

            default:
                this.activity.returnLocation(this.activity.originalLatitude, this.activity.originalLongitude);
                break;
        }
    }
}
