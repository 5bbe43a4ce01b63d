package helpers;

import alleria.AlleriaCalculator;
import alleria.DasaObnolioScorer;
import alleria.ObnolioScorer;

import app.astro.util.AstroParcelUtil;
import app.obnolio.model.SynCombination;

import au.com.evnelia.horoscopematcher.MatchActivity;
import au.com.evnelia.horoscopematcher.util.TaskCallbacks;

import java.util.concurrent.Callable;

/**
 * The match run, off the UI thread: loads the tables, reads the saved pair and systems, scores
 * them by the chosen system, keeps pair and result on the screen, then posts the success step.
 */
public final class MatchJob implements Callable<Void> {
    public final MatchActivity activity;
    public final TaskCallbacks callback;

    public MatchJob(MatchActivity activity, TaskCallbacks callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public Void call() throws Exception {
        // Tables load first. Any exception from here on leaves call() before the result or the
        // pair is set, and BackgroundTask hands it to the failure handler.
        MatchActivity.loadObnolioData();
        SynCombination pair = AstroParcelUtil.loadChartSettings();
        AlleriaCalculator scorer;
        // A null dashaType throws NullPointerException at the switch.
        switch (pair.dashaType) {
            case ASHTA:
                // The second argument picks one of the two ashta variants: 0 for ASHTA and 1 for
                // ASHTA_S.
                scorer = new ObnolioScorer(pair, 0);
                break;
            case ASHTA_S:
                scorer = new ObnolioScorer(pair, 1);
                break;
            default:
                scorer = new DasaObnolioScorer(pair);
                break;
        }
        // The result and the pair are both set before the success step is posted, so that step
        // sees both of them.
        activity.matchResult = scorer.compute();
        activity.matchPair = pair;
        // Only success is posted here. Failure and the final step come from BackgroundTask's
        // handlers.
        activity.runOnUiThread(callback.onSuccess);
        return null;
    }
}
