package au.com.evnelia.horoscopematcher;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import au.com.evnelia.horoscopematcher.util.ViewUtils;

import callbacks.ShowLocationCallback;

import com.google.android.gms.common.api.b_2;
import com.google.android.gms.common.api.f_2;
import com.google.android.gms.internal.ads.pa;
import com.google.android.gms.internal.location.e_2;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import content.ContextPermissions;

import java.text.DecimalFormat;

import mapclient.MapClient;

import mapproxy.MapDelegateProxy;
import mapproxy.UiSettingsDelegateProxy;

import mapsettings.UiSettingsClient;

import numbers.NumberParser;

public class MapActivity extends BaseActivity {

  public static final int INITIAL_VALUE = 0;
  public e_2 locationClient;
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
    locationClient = new e_2(this, this, e_2.K, b_2.a, f_2.b);

    // Sets up the map once it is ready
    ((SupportMapFragment) getSupportFragmentManager().findFragmentById(
        R.id.map)).getMapAsync(googleMap -> configureMyLocationButton(googleMap));

    // Shows the help text
    ((TextView) findViewById(R.id.id_map_help)).setText(Html
        .fromHtml(getString(R.string.str_map_help)));

    // Applies ripple effect
    ViewUtils.applyRipple((ImageButton) findViewById(R.id.id_plc_ok),
        android.R.color.white, R.dimen.corner_radius);
    ViewUtils.applyRipple((ImageButton) findViewById(R.id.id_plc_cancel),
        android.R.color.white, R.dimen.corner_radius);

    // Attach a click listener to button
    ((ImageButton) findViewById(R.id.id_plc_ok))
        .setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {

            // Passes the location information back
            returnLocation(currentLatitude, currentLongitude);
          }
        });

    // Attach a click listener to button
    ((ImageButton) findViewById(R.id.id_plc_cancel))
        .setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {

            // Passes the location information back
            returnLocation(originalLatitude, originalLongitude);
          }
        });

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
    currentLatitude = NumberParser.parseDouble(new DecimalFormat("#.000")
        .format(lt));
    currentLongitude = NumberParser.parseDouble(new DecimalFormat("#.000")
        .format(latLng.longitude));

    // Setup the map
    SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
        .findFragmentById(R.id.map);
    mapFragment.getMapAsync(new ShowLocationCallback(this,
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
    return ContextPermissions.checkSelfPermission(this,
        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        || ContextPermissions.checkSelfPermission(this,
            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
  }

  /*
   * Sets the current location button
   */
  @SuppressLint("ResourceType")
  public final void configureMyLocationButton(MapClient googleMap) {

    // Without location permission nothing on the map is changed; onRequestPermissionsResult calls
    // this again once a grant arrives.
    if (hasLocationPermission()) {

      // Enable the layer and display on the map
      pa mapDelegate = (MapDelegateProxy) googleMap.delegate;
      try {
        Parcel parcel = mapDelegate.J1();
        // Writes 1 as the enabled flag before sending the call to the map delegate.
        parcel.writeInt(1);
        mapDelegate.W2(parcel, 22);
      } catch (RemoteException e) {
        // Remote failures are rethrown unchecked, so they propagate out of the map-ready callback.
        throw new RuntimeRemoteException(e);
      }

      // Fetches the map's UI settings once
      UiSettingsClient uiSettings;
      try {
        // The settings delegate is fetched once and cached on the map client, so later calls reuse
        // the same UiSettingsClient.
        if (googleMap.uiSettings == null) {
          Parcel parcel = mapDelegate.I(mapDelegate.J1(), 25);
          IBinder binder = parcel.readStrongBinder();
          UiSettingsDelegateProxy settingsDelegate;
          // A null binder leaves the settings delegate null, which the next block still
          // dereferences through uiSettings.delegate.
          if (binder == null) {
            settingsDelegate = null;
          } else {
            IInterface localInterface = binder.queryLocalInterface(
                "com.google.android.gms.maps.internal.IUiSettingsDelegate");
            // Reuses the local interface when the binder lives in this process; otherwise wraps
            // the remote binder in a proxy.
            settingsDelegate = localInterface instanceof UiSettingsDelegateProxy
                ? (UiSettingsDelegateProxy) localInterface
                : new UiSettingsDelegateProxy(binder,
                    "com.google.android.gms.maps.internal.IUiSettingsDelegate", 5);
          }
          // The reply parcel is recycled only after the binder has been read from it.
          parcel.recycle();
          googleMap.uiSettings = new UiSettingsClient(settingsDelegate);
        }
        uiSettings = (UiSettingsClient) googleMap.uiSettings;
      } catch (RemoteException e) {
        throw new RuntimeRemoteException(e);
      }

      // Enables the current location button
      try {
        pa settingsProxy = (UiSettingsDelegateProxy) uiSettings.delegate;
        Parcel parcel = settingsProxy.J1();
        parcel.writeInt(1);
        settingsProxy.W2(parcel, 3);
      } catch (RemoteException e) {
        throw new RuntimeRemoteException(e);
      }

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
