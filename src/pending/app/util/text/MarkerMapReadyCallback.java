package app.util.text;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import au.com.evnelia.horoscopematcher.MapActivity;
import au.com.evnelia.horoscopematcher.R;

import camera.CameraUpdateFactoryHolder;
import checks.Preconditions;

import com.google.android.gms.internal.ads.pa;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import mapdelegate.MapDelegate;
import maps.MapReadyListener;
import mapview.Feature;
import marker.AdvancedMapMarker;
import marker.MapMarker;
import parcel.BinderProxy;
import parcel.MarkerDelegate;
import parcel.ObjectWrapper;
import wrapper.WrappedObject;
import wrapper.WrappedObjectStub;

import java.util.Locale;

/**
 * Moves the camera to position at the requested or current zoom, then adds a single birthplace
 * marker there.
 */
public final class MarkerMapReadyCallback implements MapReadyListener {

    public final MapActivity activity;
    public final Float zoom;
    public final LatLng position;

    public MarkerMapReadyCallback(final MapActivity mapActivity, final Float zoom, final LatLng pos) {
        this.activity = mapActivity;
        this.zoom = zoom;
        this.position = pos;
    }

    @Override
    public void onMapReady(@NonNull final Feature feature) {
        final MapDelegate generated = (MapDelegate) feature.delegate;
        float z;

        // Without a requested zoom the current camera zoom is kept
        if (this.zoom == null) {
            CameraPosition cameraPosition;
            try {
                // Code 1 replies with a flag int followed by a CameraPosition. A flag of 0 yields
                // null.
                final Parcel p = generated.I(generated.J1(), 1);
                final Parcelable.Creator<CameraPosition> creator = CameraPosition.CREATOR;
                cameraPosition = (CameraPosition) (p.readInt() == 0 ? null : (Parcelable) creator.createFromParcel(p));
                p.recycle();
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
            z = cameraPosition.zoom;
        } else {
            z = zoom;
        }

        // position is checked before any camera transaction is sent.
        Preconditions.checkNotNull(this.position, "latLng must not be null");
        WrappedObject b;
        try {
            final pa factory = CameraUpdateFactoryHolder.delegate;
            // The camera update factory must be initialised before this runs.
            Preconditions.checkNotNull(factory, "CameraUpdateFactory is not initialized");
            final Parcel p = factory.J1();
            // Writes the position and then the zoom, for example 12.0f, in that order for code 9.
            // The reply carries the camera update binder.
            ObjectWrapper.writeParcelable(p, this.position);
            p.writeFloat(z);
            final Parcel p1 = factory.I(p, 9);
            final WrappedObject wrapped = WrappedObjectStub.asInterface(p1.readStrongBinder());
            p1.recycle();
            Preconditions.requireNonNull(wrapped);
            b = wrapped;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        try {
            final Parcel p = generated.J1();
            ObjectWrapper.writeStrongInterface(p, b);
            // Code 4 sends the camera update built above.
            generated.W2(p, 4);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        try {
            // Code 14 sends an empty parcel.
            generated.W2(generated.J1(), 14);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.y = 0.5f;
        markerOptions.z = 1.0f;
        markerOptions.J = true;
        markerOptions.K = false;
        markerOptions.L = 0.0f;
        markerOptions.M = 0.5f;
        markerOptions.N = 0.0f;
        markerOptions.O = 1.0f;
        markerOptions.Q = 0;

        markerOptions.v = this.activity.getString(R.string.str_map_birthplace);
        // The snippet uses the activity's current coordinates with two decimals in the US locale,
        // so 12.3456 and 77.5 become "12.35, 77.50". It can differ from position, which places the
        // marker.
        markerOptions.w = String.format(
                Locale.US,
                "%.2f, %.2f",
                this.activity.currentLatitude,
                this.activity.currentLongitude
        );

        markerOptions.I = true;

        markerOptions.c = this.position;

        MapMarker m;

        try {
            final Parcel p = generated.J1();
            ObjectWrapper.writeParcelable(p, markerOptions);
            final Parcel p1 = generated.I(p, 11);
            final IBinder iBinder = p1.readStrongBinder();
            MarkerDelegate d;
            if (iBinder == null) {
                d = null;
            } else {
                // A local interface is used directly when one exists. Otherwise calls go through a
                // BinderProxy.
                final IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
                if (localInterface instanceof MarkerDelegate) {
                    d = (MarkerDelegate) localInterface;
                } else {
                    d = new BinderProxy(iBinder, "com.google.android.gms.maps.model.internal.IMarkerDelegate", 5);
                }
            }
            p1.recycle();

            if (d != null) {
                // An S value of 1 selects AdvancedMapMarker.
                if (markerOptions.S == 1) {
                    m = new AdvancedMapMarker(d);

                } else {
                    m = new MapMarker(d);
                }

            } else {
                m = null;
            }

        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        // Throws NullPointerException when no marker delegate was returned.
        m.getClass();
        try {
            pa unknownObject = (BinderProxy) m.delegate;
            // Code 11 is sent to the marker's delegate with an empty parcel.
            unknownObject.W2(unknownObject.J1(), 11);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
