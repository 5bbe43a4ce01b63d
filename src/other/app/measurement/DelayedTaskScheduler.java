/*
 * A component bound to a ServiceHost that owns a state registry, a session tracker and a
 * main-thread handler created on demand. The constructor links the registry back to this scheduler
 * and stamps its start times. ensureHandler must pass checkState before it creates the handler.
 */
package app.measurement;

import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.internal.ads.r2_2;
import com.google.android.gms.internal.ads.xo0;

import scheduling.ScheduledCallback;
import session.SessionTracker;

public final class DelayedTaskScheduler extends HostedComponent {
    public xo0 handler;
    public boolean enabled = true;
    public final ScheduledCallback handlerWrapper = new ScheduledCallback(this);
    public final r2_2 stateRegistry;
    public final SessionTracker tracker;

    public DelayedTaskScheduler(ServiceHost serviceHost) {
        super(serviceHost);
        r2_2 registry = new r2_2();
        registry.x = this;
        registry.w = new StateTask(registry, (ServiceHost) this.host, 0);
        ((ServiceHost) this.host).clock.getClass();
        // elapsedRealtime counts from boot and keeps advancing during deep sleep, so both registry
        // times share one monotonic base that wall-clock changes do not affect.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        registry.v = elapsedRealtime;
        registry.c = elapsedRealtime;
        this.stateRegistry = registry;
        this.tracker = new SessionTracker(this);
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    public final void ensureHandler() {
        checkState();
        if (this.handler == null) {
            this.handler = new xo0(Looper.getMainLooper(), 1);
        }
    }
}
