package app.util.text;

import android.content.ClipDescription;
import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;

import au.com.evnelia.horoscopematcher.MapActivity;
import au.com.evnelia.horoscopematcher.R;
import au.com.evnelia.horoscopematcher.util.AppUtils;
import au.com.evnelia.horoscopematcher.util.ViewUtils;

import app.callback.CallbackHolder;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import inject.ValueProvider;
import inputcontent.ContentInfoApi25;
import menu.MenuCallback;
import menu.MenuModel;
import tasks.CancelListener;
import tasks.PendingTask;
import tasks.SuccessListener;
import tasks.TaskContinuation;
import tasks.TaskSource;

import java.util.concurrent.Callable;

/**
 * One class covers several callback roles. The constructor and type decide what source holds, and
 * so which methods may be called on an instance.
 */
public final class MapCallback implements SuccessListener, PlaceSelectionListener, MenuCallback, ValueProvider, TaskContinuation, CancelListener {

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
                final Location location = (Location) value;
                final CallbackHolder holder = (CallbackHolder) this.source;

                // A null Location produces a failure toast instead of moving the map.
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

            // For any other type, a success cancels the task held by the CancelListener in source.
            default:
                ((CancelListener) this.source).onCanceled();
                break;
        }
    }

    @Override
    public final void onError(final Status status) {
        // A status equal to Status.z produces neither a toast nor a logged event.
        if (!Status.z.equals(status)) {
            // onError requires source to be the MapActivity.
            final Context currentActivity = (MapActivity) this.source;

            ViewUtils.showCustomToast(
                    currentActivity,
                    currentActivity.getString(R.string.str_toast_oops),
                    currentActivity.getString(R.string.str_map_error),
                    Toast.LENGTH_SHORT
            );

            AppUtils.logEvent("k_MA_iMSV_oE", "s", "" + status);
        }
    }

    /**
     * Requires source to be a TaskSource.
     */
    @Override
    public final void onCanceled() {
        ((TaskSource) this.source).task.cancel();
    }

    @Override
    public final void onPlaceSelected(@NonNull final Place place) {
        final LatLng latLng = place.getLatLng();

        // A place without coordinates is ignored. Only LAT_LNG is requested from the autocomplete
        // fragment.
        if (latLng != null)
            ((MapActivity) this.source).showLocation(latLng, null);

    }

    @Override
    public Object get() {
        // Requires source to be a ValueProvider that yields a Context. A null package name raises
        // NullPointerException.
        final String pName = ((Context) ((ValueProvider) this.source).get()).getPackageName();

        if (pName == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }

        return pName;
    }

    @Override
    public Object then(final PendingTask task) throws Exception {
        // The task argument is ignored, and the Callable in source simply runs.
        return ((Callable) this.source).call();
    }

    @Override
    public void onMenuModeChange(final MenuModel menu) {
    }

    @Override
    public boolean onMenuItemSelected(final MenuModel menu, final MenuItem menuItem) {
        final com.google.android.material.navigation.d_2 drawerLayout = (com.google.android.material.navigation.d_2) this.source;

        // These calls throw NullPointerException when source is null. Otherwise nothing happens,
        // and false reports the item as not handled.
        drawerLayout.getClass();
        drawerLayout.getClass();

        return false;
    }

    /**
     * Sets type 7 and picks the API 25 implementation on SDK 25 and above.
     */
    public MapCallback(final Uri contentUri, final ClipDescription description, final Uri linkUri) {
        this.type = 7;
        if (Build.VERSION.SDK_INT >= 25) {
            this.source = new ContentInfoApi25(contentUri, description, linkUri);
        } else {
            this.source = new ContentInfoBase(contentUri, description, linkUri);
        }
    }
}
