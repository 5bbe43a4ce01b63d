/*
 * Runs activity resume or pause handling for a DelayedTaskScheduler at the timestamp captured when
 * the task was built, with type 0 meaning resume and any other value pause. Resume may cancel and
 * reset the state registry, removes a pending pause runnable, clears the background state and
 * updates the session tracker. Pause posts a delayed ScheduledRunnable through the pause handler
 * that resume can cancel. Both paths check thread access and ensure the handler exists before
 * doing anything else.
 */
package app.measurement;

import core.ComponentBase;
import events.PauseHandler;
import session.SessionTracker;

public final class ScreenEventTask implements Runnable {
    public final int type;
    public final long timestamp;
    public final DelayedTaskScheduler owner;

    public ScreenEventTask(DelayedTaskScheduler scheduler, long timestamp, int type) {
        this.type = type;
        this.timestamp = timestamp;
        this.owner = scheduler;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                DelayedTaskScheduler owner = this.owner;
                owner.checkAccess();
                owner.ensureHandler();
                Logger logger = owner.zzj();
                long time = this.timestamp;
                Long boxedTime = time;
                logger.verbose.logValue(boxedTime, "Activity resumed, time");
                MeasurementRuntime runtime = (MeasurementRuntime) owner.runtime;
                // Which gate applies depends on RESUME_TRACKING: with it, the scheduler's
                // in-memory enabled field decides; without it, the persisted backgroundFlag
                // preference does. Service-side configs reset the registry either way, cancelling
                // its repeating task and setting c and v to the resume time.
                if (runtime.config.isFlagEnabled(null, FeatureFlags.RESUME_TRACKING)) {
                    MeasurementConfig config = runtime.config;
                    com.google.android.gms.internal.ads.r2_2 registry = owner.stateRegistry;
                    if (config.isServiceSide() || owner.enabled) {
                        ((DelayedTaskScheduler) registry.x).checkAccess();
                        ((RepeatingTask) registry.w).cancel();
                        registry.c = time;
                        registry.v = time;
                    }
                } else {
                    MeasurementConfig config = runtime.config;
                    com.google.android.gms.internal.ads.r2_2 registry = owner.stateRegistry;
                    if (config.isServiceSide() || owner.getPreferences().backgroundFlag.get()) {
                        ((DelayedTaskScheduler) registry.x).checkAccess();
                        ((RepeatingTask) registry.w).cancel();
                        registry.c = time;
                        registry.v = time;
                    }
                }
                // A pause posts a ScheduledRunnable with a 2000 ms delay; a resume inside that
                // window removes it, so the runnable never runs. Example: pause at t, resume at
                // t+1500, runnable removed before it fires.
                PauseHandler pauseHandler = owner.taskQueue;
                DelayedTaskScheduler scheduler = (DelayedTaskScheduler) pauseHandler.scheduler;
                scheduler.checkAccess();
                ScheduledRunnable scheduledRunnable = (ScheduledRunnable) pauseHandler.pendingTask;
                if (scheduledRunnable != null) {
                    scheduler.handler.removeCallbacks(scheduledRunnable);
                }
                // Both the persisted background flag and the enabled field are cleared here; the
                // pause branch does not set either of them itself.
                scheduler.getPreferences().backgroundFlag.set(false);
                scheduler.checkAccess();
                scheduler.enabled = false;
                if (((MeasurementRuntime) scheduler.runtime).config.isFlagEnabled(null, FeatureFlags.TRIGGER_URI_RETRY)
                        && scheduler.getTriggerRegistrar().retryPending) {
                    scheduler.zzj().verbose.log("Retrying trigger URI registration in foreground");
                    scheduler.getTriggerRegistrar().register();
                }
                // tracker.update gets false and the current wall-clock time, but only while the
                // runtime is enabled.
                SessionTracker tracker = owner.handlerWrapper;
                ((DelayedTaskScheduler) tracker.scheduler).checkAccess();
                if (((MeasurementRuntime) ((ComponentBase) tracker.scheduler).runtime).isEnabled()) {
                    ((MeasurementRuntime) ((ComponentBase) tracker.scheduler).runtime).clock.getClass();
                    tracker.update(false, System.currentTimeMillis());
                    break;
                }
                break;
            }
            default: {
                DelayedTaskScheduler owner = this.owner;
                owner.checkAccess();
                owner.ensureHandler();
                Long boxedTime = this.timestamp;
                owner.zzj().verbose.logValue(boxedTime, "Activity paused, time");
                PauseHandler pauseHandler = owner.taskQueue;
                DelayedTaskScheduler scheduler = (DelayedTaskScheduler) pauseHandler.scheduler;
                ((MeasurementRuntime) scheduler.runtime).clock.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                // The runnable keeps both the time it was posted and the pause timestamp, which
                // differ when this task waited in a queue before running.
                ScheduledRunnable scheduledRunnable = new ScheduledRunnable(pauseHandler, currentTimeMillis, this.timestamp);
                pauseHandler.pendingTask = scheduledRunnable;
                scheduler.handler.postDelayed(scheduledRunnable, 2000L);
                // Only service-side configs also cancel the registry's repeating task at pause.
                if (((MeasurementRuntime) owner.runtime).config.isServiceSide()) {
                    ((RepeatingTask) owner.stateRegistry.w).cancel();
                    break;
                }
                break;
            }
        }
    }
}
