/*
 * A Runnable that carries a tracker and two long times; running it hands a j_2 task that points
 * back to it to the worker of the tracker's scheduler.
 */
package app.measurement;

import session.SessionTracker;

public final class ScheduledRunnable implements Runnable {
    public final SessionTracker owner;
    public final long startTime;
    public final long timeMillis;

    public ScheduledRunnable(SessionTracker tracker, long j, long j2) {
        this.owner = tracker;
        this.timeMillis = j;
        this.startTime = j2;
    }

    // Posts a task wrapping this runnable to the scheduler's worker.
    @Override
    public final void run() {
        // The tracker's scheduler field must be a DelayedTaskScheduler, or this cast fails.
        Worker worker = ((DelayedTaskScheduler) this.owner.scheduler).getWorker();
        androidx.activity.j_2 task = new androidx.activity.j_2(24);
        task.v = this;
        worker.post(task);
    }
}
