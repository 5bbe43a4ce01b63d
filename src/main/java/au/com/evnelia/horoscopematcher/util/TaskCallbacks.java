package au.com.evnelia.horoscopematcher.util;

/**
 * The three screen steps of a background run: after success, after failure, and after either
 */
public final class TaskCallbacks {
    /**
     * Each step is passed to runOnUiThread by the match handlers, so it runs on the main thread.
     */
    public final Runnable onSuccess;
    public final Runnable onFailure;
    public final Runnable onDone;

    public TaskCallbacks(Runnable onSuccess, Runnable onFailure, Runnable onDone) {
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        this.onDone = onDone;
    }
}
