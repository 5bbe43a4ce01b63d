/*
 * Starts the map screen with the extras the input screen sends and checks what it hands back when
 * it finishes. A tap, a picked search result or the my-location button moves the camera and
 * marker; OK then returns that place rounded to three decimals with its request code, while cancel
 * and back return the place the screen opened with. The map's view with id 1 carries the place at
 * two decimals in its content description, and the view with id 2 is the my-location button. A
 * fixed 360 by 640 dp mdpi screen makes one dp one pixel, which keeps the tap arithmetic exact.
 */
package au.com.evnelia.horoscopematcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/**
 * The map screen, started as the input screen starts it: request code 432 (groom) or 234 (bride),
 * the place in rq_p_lt / rq_p_lg when there is one, the request code again in rq_c.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class MapScreenTest {

    private static MapActivity start(int requestCode, double[] place) {
        Intent req = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class);
        // A null place sends no coordinate extras at all; rq_c is sent in every case.
        if (place != null) {
            req.putExtra("rq_p_lg", place[1]);
            req.putExtra("rq_p_lt", place[0]);
        }
        req.putExtra("rq_c", requestCode);
        // setup() runs the full start-up, so the map and search fragments are attached and their
        // views exist before the test touches them.
        return Robolectric.buildActivity(MapActivity.class, req).setup().get();
    }

    private static View map(MapActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.map).getView();
    }

    /**
     * getMapAsync hands the map to a callback; the one-element array lets the lambda store the
     * position. The helper returns null unless the callback runs before getMapAsync returns, which
     * these tests rely on.
     */
    private static CameraPosition camera(MapActivity activity) {
        CameraPosition[] camera = new CameraPosition[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(googleMap -> camera[0] = googleMap.getCameraPosition());
        return camera[0];
    }

    /** A tap on the map, dx and dy pixels from its centre. */
    private static void tap(MapActivity activity, float dx, float dy) {
        // Offsets are measured from the view's centre; at mdpi each offset is in device pixels, so
        // the zoom-8 arithmetic in the first test applies directly.
        View view = map(activity).findViewById(1);
        float x = view.getWidth() / 2f + dx, y = view.getHeight() / 2f + dy;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 80 ms apart, so the map reads a tap and not a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The place, role and code that the screen hands back to the input screen. */
    private static void assertReturned(Activity activity, int requestCode, double latitude, double longitude) {
        ShadowActivity shadow = shadowOf(activity);
        // The screen has to finish itself with RESULT_OK on every exit path tested here, cancel
        // and back included.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals(requestCode, result.getIntExtra("rq_c", 0));
        // The 1e-9 tolerance makes the values compare as exact doubles, so 12.9716 coming back as
        // 12.972 on cancel would fail.
        assertEquals(latitude, result.getDoubleExtra("rq_p_lt", 0), 1e-9);
        assertEquals(longitude, result.getDoubleExtra("rq_p_lg", 0), 1e-9);
    }

    private static String toastText() {
        // Throws when no toast has been shown or when the toast lacks the toast_text view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    public void aTapMovesTheGroomsPlaceAndOkReturnsItToThreeDecimals() {
        MapActivity activity = start(432, new double[] {-33.8688, 151.2093});
        assertEquals("GROOM'S BIRTHPLACE", ((TextView) activity.findViewById(R.id.id_map_title)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.id_map_help)).getText().toString().startsWith("Tap the map"));
        assertEquals("Birthplace\n-33.87, 151.21", map(activity).findViewById(1).getContentDescription());

        // At zoom 8 a pixel is 360 / 65536 degrees: 100 px right and 50 px up is
        // +0.54931640625 in longitude and +0.274658203125 in latitude
        tap(activity, 100, -50);
        // -33.8688 + 0.274658203125 = -33.594141796875, and the tap leaves the zoom at 8.
        assertEquals(-33.594141796875, camera(activity).target.latitude, 1e-9);
        assertEquals(8.0f, camera(activity).zoom, 0);
        assertEquals("Birthplace\n-33.59, 151.76", map(activity).findViewById(1).getContentDescription());

        // OK rounds to three decimals: -33.594141796875 becomes -33.594, and 151.2093 +
        // 0.54931640625 = 151.75861640625 becomes 151.759, while the description above shows
        // -33.59 and 151.76.
        activity.findViewById(R.id.id_plc_ok).performClick();
        assertReturned(activity, 432, -33.594, 151.759);
    }

    @Test
    public void theScreenOpensAndRoundsInALocaleWithADecimalComma() {
        Locale locale = Locale.getDefault();
        // Under Locale.GERMANY numbers print with a decimal comma; the returned doubles must still
        // be -33.869 and 151.209, so the rounding must not depend on the default locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            MapActivity activity = start(432, new double[] {-33.8688, 151.2093});
            activity.findViewById(R.id.id_plc_ok).performClick();
            assertReturned(activity, 432, -33.869, 151.209);
        } finally {
            // Restored in finally, so a failure here does not leave the German locale for later
            // tests in the same JVM.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void cancelAndBackReturnTheOriginalPlace() {
        // The bride has no place yet: the map opens at 28.613, 77.208
        MapActivity activity = start(234, null);
        assertEquals("BRIDE'S BIRTHPLACE", ((TextView) activity.findViewById(R.id.id_map_title)).getText().toString());
        assertEquals(28.613, camera(activity).target.latitude, 1e-9);
        // The tap moves the marker, but cancel still returns the default place, not the tapped
        // one.
        tap(activity, -120, 40);
        activity.findViewById(R.id.id_plc_cancel).performClick();
        assertReturned(activity, 234, 28.613, 77.208);

        activity = start(234, new double[] {12.9716, 77.5946});
        tap(activity, 30, 30);
        // A full back press, down then up, ends the screen the same way cancel does and returns
        // the original place unrounded.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertReturned(activity, 234, 12.9716, 77.5946);
    }

    @Test
    public void aPickedCityMovesTheMarkerAtTheSameZoom() {
        MapActivity activity = start(432, new double[] {-33.8688, 151.2093});
        ((AutocompleteSupportFragment) activity.getSupportFragmentManager().findFragmentById(R.id.id_map_search_bar))
                .selectPlace(Place.builder().setLatLng(new LatLng(51.50735, -0.12776)).build());

        // The camera goes to the picked place's exact coordinates at the same zoom; the
        // description rounds to 51.51, -0.13 and OK to 51.507, -0.128.
        assertEquals(51.50735, camera(activity).target.latitude, 1e-9);
        assertEquals(-0.12776, camera(activity).target.longitude, 1e-9);
        assertEquals(8.0f, camera(activity).zoom, 0);
        assertEquals("Birthplace\n51.51, -0.13", map(activity).findViewById(1).getContentDescription());
        activity.findViewById(R.id.id_plc_ok).performClick();
        assertReturned(activity, 432, 51.507, -0.128);
    }

    @Test
    public void aSearchErrorShowsTheErrorToastAndKeepsThePlace() {
        MapActivity activity = start(234, new double[] {12.9716, 77.5946});
        EditText search = (EditText) activity.getSupportFragmentManager().findFragmentById(R.id.id_map_search_bar).getView();
        // Typing into the search bar and pressing the search action starts a search that this test
        // expects to end in the error toast.
        search.setText("Mysore");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        assertEquals("Oops\n" + activity.getString(R.string.str_map_error), toastText());
        activity.findViewById(R.id.id_plc_ok).performClick();
        // The failed search leaves the place alone, so OK returns the start place rounded to three
        // decimals: 12.972, 77.595.
        assertReturned(activity, 234, 12.972, 77.595);
    }

    @Test
    public void myLocationAsksForPermissionAndShowsItsButtonOnlyOnceGranted() {
        MapActivity activity = start(432, null);
        // With no location permission granted, the screen asks for both coarse and fine location
        // under request code 999 as soon as it starts.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(999, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);
        View button = map(activity).findViewById(2);
        assertEquals(View.GONE, button.getVisibility());

        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // Both permissions denied: the button stays hidden.
        activity.onRequestPermissionsResult(999, request.requestedPermissions, denied);
        assertEquals(View.GONE, button.getVisibility());

        // Coarse location is granted in the application as well as in the result array, so the two
        // agree whichever the screen checks; coarse alone is enough to show the button.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        int[] coarseOnly = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED};
        activity.onRequestPermissionsResult(999, request.requestedPermissions, coarseOnly);
        assertEquals(View.VISIBLE, button.getVisibility());
        // The button sits at the map's lower right
        int[] rules = ((RelativeLayout.LayoutParams) button.getLayoutParams()).getRules();
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_TOP]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
    }

    @Test
    public void myLocationMovesToTheLastKnownLocationOrSaysItHasNone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MapActivity activity = start(234, new double[] {12.9716, 77.5946});
        assertNull(shadowOf(activity).getLastRequestedPermission());
        View button = map(activity).findViewById(2);

        // No last known location exists yet, so the click shows the failure toast and the camera
        // stays at the start place.
        button.performClick();
        assertEquals("Oops\n" + activity.getString(R.string.str_map_loc_failed), toastText());
        assertEquals(12.9716, camera(activity).target.latitude, 1e-9);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-37.81362);
        fix.setLongitude(144.96305);
        fix.setTime(System.currentTimeMillis());
        // Sets the last known location in the shadow location manager; the next click moves the
        // camera there at zoom 8.
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(fix);
        button.performClick();
        assertEquals(-37.81362, camera(activity).target.latitude, 1e-9);
        assertEquals(8.0f, camera(activity).zoom, 0);
        activity.findViewById(R.id.id_plc_ok).performClick();
        // OK rounds -37.81362 to -37.814 and 144.96305 to 144.963.
        assertReturned(activity, 234, -37.814, 144.963);
    }
}
