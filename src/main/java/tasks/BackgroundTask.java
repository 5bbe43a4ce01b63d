package tasks;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

/**
 * Runs a job, hands a failure to its failure handler, and then calls the final handler with the
 * failure or with null after a success
 */
public final class BackgroundTask implements Runnable {
    public final Callable<?> job;
    public final Consumer<Exception> onFailure;
    public final Consumer<Exception> onDone;

    public BackgroundTask(Callable<?> job, Consumer<Exception> onFailure, Consumer<Exception> onDone) {
        this.job = job;
        this.onFailure = onFailure;
        this.onDone = onDone;
    }

    @Override
    public void run() {
        Exception failure = null;
        try {
            // The job's return value is discarded.
            job.call();
        } catch (Exception e) {
            failure = e;
            onFailure.accept(e);
        }
        // Runs after both success and failure, unless the failure handler itself throws.
        onDone.accept(failure);
    }
}
