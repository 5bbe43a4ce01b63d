/*
 * Maps a koota system to its display text from the app's strings: ASHTA and ASHTA_S each have
 * their own, and every other system shares the dasa string.
 */
package common;

import app.obnolio.model.DashaType;

import au.com.evnelia.horoscopematcher.R;
import au.com.evnelia.horoscopematcher.util.ViewUtils;

/**
 * Display names of the koota systems
 */
public abstract class SystemNames {

    public static String getSystemName(DashaType dashaType) {
        switch (dashaType) {
            case ASHTA:
                return ViewUtils.getResString(R.string.str_system_asta);
            case ASHTA_S:
                return ViewUtils.getResString(R.string.str_system_asta_s);
            default:
                return ViewUtils.getResString(R.string.str_system_dasa);
        }
    }
}
