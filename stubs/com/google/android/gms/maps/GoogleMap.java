// Stand-in for the Maps SDK's map (Google's map renderer and tiles are not on this machine): keeps
// the camera, the markers and the listeners, and draws them on a plain view. A point on the view
// is a place by a plain linear projection of the camera: the world is 256 dp wide at zoom 0 and
// each zoom step doubles that, the camera's target at the view's centre.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the camera, markers and listeners and draws only the markers on a plain view through a
 * linear projection, where the real map renders Mercator tiles and pans and zooms by gesture; here
 * a touch's release only reports a map click.
 */
public final class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    /** The map's view: the map itself (id 1) and the my-location button (id 2) beside it. */
    final RelativeLayout layout;
    private final View canvas;
    private final Button locationButton;
    private final float density;
    private final UiSettings uiSettings = new UiSettings(this);
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2.0f);
    private OnMapClickListener clickListener;
    private OnMyLocationButtonClickListener locationButtonListener;
    private boolean myLocationEnabled;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean buildings = true, indoor = true, traffic;

    GoogleMap(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        layout = new RelativeLayout(context);
        canvas = new View(context) {
            @Override
            protected void onDraw(Canvas c) {
                drawMarkers(c);
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && clickListener != null) {
                    clickListener.onMapClick(fromScreen(event.getX(), event.getY()));
                }
                return true;
            }
        };
        canvas.setId(1);
        canvas.setBackgroundColor(Color.rgb(0xDD, 0xEB, 0xD3));
        layout.addView(canvas, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        locationButton = new Button(context);
        locationButton.setId(2);
        locationButton.setText("My location");
        locationButton.setVisibility(View.GONE);
        locationButton.setOnClickListener(v -> {
            if (locationButtonListener != null) {
                // The listener's return value is ignored, whereas in the real SDK returning false
                // lets the map move the camera to the person's location.
                locationButtonListener.onMyLocationButtonClick();
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layout.addView(locationButton, params);
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setBuildingsEnabled(boolean enabled) {
        buildings = enabled;
    }

    /**
     * Always reports success and, like map type, buildings and traffic, only stores the flag,
     * which the drawing never reads.
     */
    public boolean setIndoorEnabled(boolean enabled) {
        indoor = enabled;
        return true;
    }

    public void setTrafficEnabled(boolean enabled) {
        traffic = enabled;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        locationButtonListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        showLocationButton();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position;
        canvas.invalidate();
    }

    public void clear() {
        markers.clear();
        canvas.invalidate();
        canvas.setContentDescription(null);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this::shown);
        markers.add(marker);
        canvas.invalidate();
        return marker;
    }

    /** The map's view names the marker whose info window is open, as a screen reader would. */
    private void shown(Marker marker) {
        canvas.setContentDescription(marker.getTitle() + "\n" + marker.getSnippet());
        canvas.invalidate();
    }

    void showLocationButton() {
        locationButton.setVisibility(myLocationEnabled && uiSettings.myLocationButtonEnabled
                ? View.VISIBLE : View.GONE);
    }

    /** Degrees per pixel at the camera's zoom. */
    private double degreesPerPixel() {
        // A linear scale, so places far from the equator land elsewhere than on the real Mercator
        // map.
        return 360.0 / (256.0 * Math.pow(2, camera.zoom) * density);
    }

    private LatLng fromScreen(float x, float y) {
        double d = degreesPerPixel();
        return new LatLng(camera.target.latitude - (y - canvas.getHeight() / 2.0) * d,
                camera.target.longitude + (x - canvas.getWidth() / 2.0) * d);
    }

    private void drawMarkers(Canvas c) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(14 * density);
        double d = degreesPerPixel();
        for (Marker marker : markers) {
            float x = (float) (canvas.getWidth() / 2.0 + (marker.getPosition().longitude - camera.target.longitude) / d);
            float y = (float) (canvas.getHeight() / 2.0 - (marker.getPosition().latitude - camera.target.latitude) / d);
            paint.setColor(Color.rgb(0xD3, 0x2F, 0x2F));
            c.drawCircle(x, y - 12 * density, 8 * density, paint);
            c.drawRect(x - density, y - 12 * density, x + density, y, paint);
            if (marker.isInfoWindowShown()) {
                String title = marker.getTitle(), snippet = marker.getSnippet();
                float w = Math.max(paint.measureText(title), paint.measureText(snippet)) + 16 * density;
                float top = y - 72 * density;
                paint.setColor(Color.WHITE);
                c.drawRect(x - w / 2, top, x + w / 2, top + 44 * density, paint);
                paint.setColor(Color.rgb(0x21, 0x21, 0x21));
                c.drawText(title, x - w / 2 + 8 * density, top + 18 * density, paint);
                paint.setColor(Color.rgb(0x61, 0x61, 0x61));
                c.drawText(snippet, x - w / 2 + 8 * density, top + 36 * density, paint);
            }
        }
    }
}
