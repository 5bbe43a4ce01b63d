package au.com.evnelia.horoscopematcher;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import au.com.evnelia.horoscopematcher.util.ViewUtils;

import app.util.text.MapClickListener;
import app.util.text.MapReadyCallback;
import app.util.text.MarkerMapReadyCallback;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import parse.NumberParser;

public class MapActivity extends BaseActivity {

  public static final int INITIAL_VALUE = 0;
  // The rounded text is parsed back, so it is written with a decimal point in every locale
  private static final DecimalFormatSymbols US_DIGITS = DecimalFormatSymbols.getInstance(Locale.US);
  public FusedLocationProviderClient locationClient;
  public double currentLongitude, currentLatitude, originalLongitude, originalLatitude;
  public int partnerRole;

  @Override
  public final void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_map);

    // Sets up the action bar
    ViewUtils.setupActionBar(this, R.id.compatToolbar);
    ViewUtils.setToolbarTitle(this, R.id.compatToolbar);

    // Initialises the current locations
    Intent intent = getIntent();
    // When the caller passes no coordinates, the map starts at 28.613, 77.208.
    currentLatitude = intent.getDoubleExtra("rq_p_lt", 28.613);
    currentLongitude = intent.getDoubleExtra("rq_p_lg", 77.208);
    // Defaults to 0 when absent; any value other than 432 gives the bride title.
    partnerRole = intent.getIntExtra("rq_c", 0);

    // Original values
    originalLatitude = currentLatitude;
    // Kept so cancel and back can hand the starting location back unchanged.
    originalLongitude = currentLongitude;

    // Creates the location client
    locationClient = LocationServices.getFusedLocationProviderClient(this);

    // Sets up the map once it is ready
    ((SupportMapFragment) getSupportFragmentManager().findFragmentById(
        R.id.map)).getMapAsync(new MapReadyCallback(this, 0));

    // Shows the help text
    ((TextView) findViewById(R.id.id_map_help)).setText(Html
        .fromHtml(getString(R.string.str_map_help)));

    // Applies ripple effect
    ViewUtils.applyRipple((ImageButton) findViewById(R.id.id_plc_ok),
        android.R.color.white, R.dimen.corner_radius);
    ViewUtils.applyRipple((ImageButton) findViewById(R.id.id_plc_cancel),
        android.R.color.white, R.dimen.corner_radius);

    // Attach a click listener to button
    // Passes the location information back
    ((ImageButton) findViewById(R.id.id_plc_ok))
        .setOnClickListener(new MapClickListener(this, 0));

    // Attach a click listener to button
    // Passes the original location information back
    ((ImageButton) findViewById(R.id.id_plc_cancel))
        .setOnClickListener(new MapClickListener(this, 1));

    // Sets the title to identify the partner
    ViewUtils.setTextView(
        this,
        R.id.id_map_title,
        String
            .valueOf((partnerRole == 432 ? getString(R.string.str_groom_caps)
                : getString(R.string.str_bride_caps))
                + " "
                + ((TextView) findViewById(R.id.id_map_title)).getText()));
  }

  @Override
  public final void onBackPressed() {
    // Back behaves like cancel, returning the original coordinates instead of finishing without a
    // result.
    returnLocation(originalLatitude, originalLongitude);
  }

  // Returns the location to the caller through the extras
  public final void returnLocation(double latitude, double longitude) {

    Intent intent = new Intent();
    intent.putExtra("rq_p_lt", latitude);
    intent.putExtra("rq_p_lg", longitude);
    // The role is echoed back so the caller can tell whose location was picked.
    intent.putExtra("rq_c", partnerRole);
    setResult(RESULT_OK, intent);
    finish();
  }

  // Visually shows a location on Maps
  public final void showLocation(LatLng latLng, Float zoom) {

    // Rounds the lat and long to three decimals
    double lt = latLng.latitude;
    // Rounds to three decimals, e.g. 28.61349 becomes 28.613, so the returned coordinates carry at
    // most three decimals.
    currentLatitude = NumberParser.parseDouble(new DecimalFormat("#.000", US_DIGITS)
        .format(lt));
    currentLongitude = NumberParser.parseDouble(new DecimalFormat("#.000", US_DIGITS)
        .format(latLng.longitude));

    // Setup the map
    SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
        .findFragmentById(R.id.map);
    mapFragment.getMapAsync(new MarkerMapReadyCallback(this,
        zoom, latLng));
  }

  @Override
  public final void onPostResume() {

    super.onPostResume();

    // Shows the current location
    showLocation(new LatLng(currentLatitude, currentLongitude), 8.0f);
  }

  @Override
  public final void onRequestPermissionsResult(int requestCode,
      String[] permissions, int[] grantResults) {

    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    switch (requestCode) {
      // Handles the callback for location permissions
    case 999:

      // A single granted entry is enough, matching hasLocationPermission which accepts fine or
      // coarse location.
      for (int permission : grantResults)
        if (permission == PackageManager.PERMISSION_GRANTED) {

          // Sets up the map icon and reloads it
          ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map))
              .getMapAsync(googleMap -> configureMyLocationButton(googleMap));
          return;
        }
      break;
    }
  }

  // Checks if we have location permission
  public final boolean hasLocationPermission() {

    // Either fine or coarse permission counts as having location access.
    return ContextCompat.checkSelfPermission(this,
        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        || ContextCompat.checkSelfPermission(this,
            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
  }

  /*
   * Sets the current location button
   */
  @SuppressLint("ResourceType")
  public final void configureMyLocationButton(GoogleMap googleMap) {

    // Without location permission nothing on the map is changed; onRequestPermissionsResult calls
    // this again once a grant arrives.
    if (hasLocationPermission()) {

      // Enable the layer and display on the map
      googleMap.setMyLocationEnabled(true);

      // Enables the current location button
      googleMap.getUiSettings().setMyLocationButtonEnabled(true);

      // Moves the current location button to the lower right side
      View locationButton = null;

      View mapView = ((SupportMapFragment) getSupportFragmentManager()
          .findFragmentById(R.id.map)).getView();
      // Only relocates the button when the map view exists and holds a child with id 1; otherwise
      // the button keeps its default placement.
      if (mapView != null && mapView.findViewById(Integer.parseInt("1")) != null) {

        // Get the button view
        locationButton = ((View) mapView.findViewById(Integer
            .parseInt("1"))
            .getParent()).findViewById(Integer.parseInt("2"));
        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) locationButton
            .getLayoutParams();

        // Reset default values
        rp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);

        // Set own custom position
        rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

        // Resolve the margin in pixels
        int margin = (int) getResources().getDimension(
            R.dimen.margin_thick_x_x);
        // Only the right and bottom margins are set, matching the bottom-right alignment.
        rp.setMargins(0, 0, margin, margin);
        locationButton.requestLayout();
      }
    }
  }
}
