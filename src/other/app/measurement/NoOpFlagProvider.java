/*
 * Combines a kind-switched flag reader with do-nothing implementations of several listener and
 * callback interfaces. reset, record and attach do nothing, getName and then return null, and
 * getScale returns 1.0. get() returns the store schema version for kind 6 and a new
 * DefaultValue(0) otherwise, while getValue() reads one of five flags chosen by kind.
 */
package app.measurement;

import androidx.core.widget.NestedScrollView;

import com.google.android.gms.internal.measurement.a7_2;
import com.google.android.gms.internal.measurement.j8_2;
import com.google.android.gms.internal.measurement.l8_2;
import com.google.android.gms.internal.measurement.m8_2;
import com.google.android.gms.internal.measurement.n9_2;
import com.google.android.gms.internal.measurement.p9_2;
import com.google.android.gms.internal.measurement.q9_2;
import com.google.android.gms.internal.measurement.t8_2;
import com.google.android.gms.internal.measurement.u8_2;
import com.google.android.gms.internal.measurement.w8_2;
import com.google.android.gms.internal.measurement.x6_2;
import com.google.android.gms.internal.measurement.y6_2;

import defaults.DefaultValue;
import inject.InstanceProvider;
import listeners.EventSink;
import tasks.ContinuationStep;
import tasks.PendingTask;
import transport.StoreSchema;
import widget.ScrollCallback;

public class NoOpFlagProvider implements ValueSupplier, InstanceProvider, ContinuationStep, EventSink, ScrollCallback {
    public final int kind;

    public NoOpFlagProvider(int i) {
        this.kind = i;
    }

    @Override
    public void reset() {
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void record(String str, long j) {
    }

    @Override
    public void attach(NestedScrollView nestedScrollView) {
    }

    /**
     * Returns 1.0 for any inputs, so multiplying by it leaves a value unchanged.
     */
    public float getScale(float f, float f2) {
        return 1.0f;
    }

    @Override
    public Object then(PendingTask task) {
        return null;
    }

    @Override
    public Object get() {
        switch (this.kind) {
            case 6:
                return StoreSchema.VERSION;
            default:
                // Every kind except 6 gets a new DefaultValue(0) on each call.
                return new DefaultValue(0);
        }
    }

    // Reads the flag selected by kind.
    @Override
    public Object getValue() {
        switch (this.kind) {
            case 0: {
                ((w8_2) (t8_2) u8_2.v.get()).getClass();
                // getClass() throws NullPointerException on a null flag, so a Boolean result is
                // never null; kinds 1, 3 and the default repeat this guard.
                Boolean b = (Boolean) w8_2.a.a();
                b.getClass();
                return b;
            }
            case 1: {
                ((l8_2) (m8_2) j8_2.v.get()).getClass();
                Boolean b = (Boolean) l8_2.a.a();
                b.getClass();
                return b;
            }
            case 2: {
                ((a7_2) (x6_2) y6_2.v.get()).getClass();
                // The Long flag is unboxed and then narrowed to int, which drops its high 32 bits:
                // 4294967297L becomes 1. A null flag throws NullPointerException on unboxing.
                return (int) ((Long) a7_2.X.a()).longValue();
            }
            case 3: {
                ((p9_2) (q9_2) n9_2.v.get()).getClass();
                Boolean b = (Boolean) p9_2.g.a();
                b.getClass();
                return b;
            }
            // Any kind outside 0 to 3 reads this flag.
            default: {
                ((p9_2) (q9_2) n9_2.v.get()).getClass();
                Boolean b = (Boolean) p9_2.i.a();
                b.getClass();
                return b;
            }
        }
    }
}
