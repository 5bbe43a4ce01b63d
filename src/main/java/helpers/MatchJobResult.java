package helpers;

import au.com.evnelia.horoscopematcher.MatchActivity;
import au.com.evnelia.horoscopematcher.util.AppUtils;
import au.com.evnelia.horoscopematcher.util.TaskCallbacks;

import java.util.function.Consumer;

/**
 * The match run's handlers, by mode: 0 logs a failure and posts the failure step; 1 posts the
 * final step after either outcome.
 */
public final class MatchJobResult implements Consumer<Exception> {
    public final MatchActivity activity;
    public final TaskCallbacks callback;
    public final int mode;

    public MatchJobResult(MatchActivity activity, TaskCallbacks callback, int mode) {
        this.activity = activity;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public void accept(Exception failure) {
        // Every mode other than 0 acts as the final handler. In that case the argument, which is
        // null after a success, is not read.
        if (mode == 0) {
            AppUtils.logException("MA_sM", failure);
            activity.runOnUiThread(callback.onFailure);
        } else
            activity.runOnUiThread(callback.onDone);
    }
}
