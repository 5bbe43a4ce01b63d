/*
 * One class serves several small roles, and the int kind chooses the behaviour within each role.
 * get() returns a fixed value for kinds 6 and 7, getValue() reads one of five Boolean flags, and
 * wrapComponents rebuilds a registrar's component list. The other methods ignore their input: then
 * answers with a task built from Boolean.TRUE, and onEvent at most writes a debug log line.
 */
package app.measurement;

import android.os.Bundle;
import android.util.Log;

import analytics.AnalyticsListener;
import com.google.android.gms.internal.measurement.b9_2;
import com.google.android.gms.internal.measurement.d9_2;
import com.google.android.gms.internal.measurement.e9_2;
import com.google.android.gms.internal.measurement.n9_2;
import com.google.android.gms.internal.measurement.p9_2;
import com.google.android.gms.internal.measurement.q9_2;
import com.google.android.gms.internal.measurement.v8_2;
import com.google.android.gms.internal.measurement.x8;
import com.google.android.gms.internal.measurement.y8_2;
import com.google.firebase.components.ComponentRegistrar;
import components.ComponentSpec;
import components.WrappedFactory;
import defaults.DefaultValue;
import inject.InstanceProvider;
import tasks.PendingTask;
import tasks.SuccessStep;
import transport.StoreSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ConfigProvider implements ValueSupplier, AnalyticsListener, InstanceProvider, SuccessStep {
    /**
     * Chooses the branch in both get() and getValue(), and the same number means different things
     * in each.
     */
    public final int kind;

    public ConfigProvider(int i) {
        this.kind = i;
    }

    @Override
    public PendingTask then(Object obj) {
        return android.support.v4.media.session.h_2.i(Boolean.TRUE);
    }

    // Replaces every named component with a copy whose factory is wrapped.
    public List wrapComponents(ComponentRegistrar componentRegistrar) {
        // The new list keeps registrar order, and this method does not modify the list it
        // iterates.
        ArrayList arrayList = new ArrayList();
        Iterator it = ((List) componentRegistrar.getComponents()).iterator();
        while (it.hasNext()) {
            ComponentSpec component = (ComponentSpec) it.next();
            String str = component.name;
            // Components with a null name are added unchanged.
            if (str != null) {
                // The copy keeps types, dependencies, mode, kind and events, and its
                // WrappedFactory holds both the name and the original component.
                ComponentSpec wrapped = new ComponentSpec(str, component.types, component.dependencies, component.mode, component.kind, new WrappedFactory(5, str, component), component.events);
                component = wrapped;
            }
            arrayList.add(component);
        }
        return arrayList;
    }

    @Override
    public Object get() {
        switch (this.kind) {
            case 6:
                return "com.google.android.datatransport.events";
            case 7:
                return StoreSettings.DEFAULTS;
            // Every kind other than 6 and 7 gets a new DefaultValue(1) on each call.
            default:
                return new DefaultValue(1);
        }
    }

    @Override
    public void onEvent(Bundle bundle) {
        // Level 3 is Log.DEBUG, so the message appears only when debug logging is enabled for the
        // FirebaseCrashlytics tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
        }
    }

    // Reads the flag selected by kind.
    @Override
    public Object getValue() {
        switch (this.kind) {
            case 0: {
                ((x8) (y8_2) v8_2.v.get()).getClass();
                Boolean b = (Boolean) x8.a.a();
                // getClass() throws NullPointerException if the flag read returned null, so
                // callers never receive null; every branch repeats this guard.
                b.getClass();
                return b;
            }
            case 1: {
                ((d9_2) (e9_2) b9_2.v.get()).getClass();
                Boolean b = (Boolean) d9_2.a.a();
                b.getClass();
                return b;
            }
            case 2: {
                ((d9_2) (e9_2) b9_2.v.get()).getClass();
                Boolean b = (Boolean) d9_2.b.a();
                b.getClass();
                return b;
            }
            case 3: {
                ((p9_2) (q9_2) n9_2.v.get()).getClass();
                Boolean b = (Boolean) p9_2.d.a();
                b.getClass();
                return b;
            }
            // Any kind outside 0 to 3, negative ones included, reads this flag.
            default: {
                ((p9_2) (q9_2) n9_2.v.get()).getClass();
                Boolean b = (Boolean) p9_2.h.a();
                b.getClass();
                return b;
            }
        }
    }
}
