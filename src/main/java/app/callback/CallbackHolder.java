package app.callback;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import app.util.text.MapCallback;
import app.util.text.MapReadyCallback;

import au.com.evnelia.horoscopematcher.NoticeActivity;
import au.com.evnelia.horoscopematcher.R;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.navigation.NavigationView;

/**
 * A screen's callback, by kind: 24 is the map's my-location button (target is the map's
 * MapReadyCallback); 25 is the match screen's drawer (target is the match screen).
 */
public final class CallbackHolder implements GoogleMap.OnMyLocationButtonClickListener,
        NavigationView.OnNavigationItemSelectedListener {

    /**
     * Each callback casts this by kind. A holder answers only the callback its kind belongs to and
     * returns false from the other.
     */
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
                // Returning true consumes the click, so the map does not also run its own move to
                // the location.
                return true;

            default:
                // Returning false lets the map handle the click itself.
                return false;
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (this.kind) {
            case 25:
                // Home is the match screen itself; the other items open the screens that only the
                // drawer reaches
                if (item.getItemId() == R.id.id_nav_notice) {
                    ((Activity) this.target).startActivity(new Intent((Activity) this.target, NoticeActivity.class));
                }
                // Returning true shows the item as selected in the drawer.
                return true;

            default:
                return false;
        }
    }
}
