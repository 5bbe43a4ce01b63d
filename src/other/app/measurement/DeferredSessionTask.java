/*
 * A Runnable that applies a stored time value to a session owner when it runs. Kind 0 saves the
 * value as the session timeout and logs it. Any other kind updates the session with it and then
 * asks the service client to fetch.
 */
package app.measurement;

import service.ServiceComponent;

import java.util.concurrent.atomic.AtomicReference;

public final class DeferredSessionTask implements Runnable {
    public final int kind;
    public final SessionController owner;
    public final long timeMillis;

    public DeferredSessionTask(SessionController controller, long j, int i) {
        this.kind = i;
        this.timeMillis = j;
        this.owner = controller;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // For kind 0 the owner must also be a ServiceComponent, or this cast throws
                // ClassCastException.
                ServiceComponent component = (ServiceComponent) this.owner;
                LongPreference timeout = component.getPreferences().sessionTimeout;
                long j = this.timeMillis;
                timeout.set(j);
                component.getLogger().debug.log(Long.valueOf(j), "Session timeout duration set");
                return;
            default:
                SessionController controller = this.owner;
                controller.updateSession(true, this.timeMillis);
                ((ServiceHost) controller.host).getServiceClient().fetch(new AtomicReference());
                return;
        }
    }
}
