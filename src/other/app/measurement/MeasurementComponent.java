/*
 * Base for measurement components that bumps the runtime's component count on construction and
 * tracks one-time setup: initialize() throws on a second call, and only when isReady() is false
 * does it increment initializedCount and set the flag; otherwise the flag stays false.
 */
package app.measurement;

public abstract class MeasurementComponent extends RuntimeComponent {
    public boolean initialized;

    public MeasurementComponent(MeasurementRuntime runtime) {
        super(runtime);
        ((MeasurementRuntime) this.runtime).componentCount++;
    }

    public final void checkInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        } else if (!isReady()) {
            ((MeasurementRuntime) this.runtime).initializedCount.incrementAndGet();
            this.initialized = true;
        }
    }

    public abstract boolean isReady();
}
