package helpers;

import app.astro.util.AstroParcelUtil;
import app.obnolio.model.DashaType;
import app.obnolio.model.SynScope;

import au.com.evnelia.horoscopematcher.MatchActivity;
import au.com.evnelia.horoscopematcher.util.AppUtils;

import datastore.DataStoreException;

/**
 * Takes the system and aspect scope chosen in the system dialog: when they differ from the shown
 * ones, saves them with the pair and runs the match again.
 */
public final class SynastryListener {
    public final MatchActivity activity;
    public final DashaType dashaType;
    public final SynScope scope;

    public SynastryListener(MatchActivity activity, DashaType dashaType, SynScope scope) {
        this.activity = activity;
        this.dashaType = dashaType;
        this.scope = scope;
    }

    public void onSystemsChosen(DashaType chosenType, SynScope chosenScope) {
        // Unchanged choices return here, so pressing Set without a change starts no new run.
        if (chosenType == dashaType && chosenScope == scope)
            return;
        // The shown pair is changed in place before saving, so the new run uses the new choices
        // even when the save fails.
        activity.matchPair.dashaType = chosenType;
        activity.matchPair.scope = chosenScope;
        try {
            AstroParcelUtil.saveChartSettings(activity.matchPair);
        } catch (DataStoreException e) {
            // A failed save is only logged. The choices then last only as long as the pair in
            // memory.
            AppUtils.logException("SL_oSC", e);
        }
        activity.startMatching();
    }
}
