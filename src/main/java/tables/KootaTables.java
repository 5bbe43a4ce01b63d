package tables;

import au.com.evnelia.obnolio.model.ObnolioData;

/**
 * Holds the koota tables. MatchActivity.loadObnolioData fills it from the app's resource; the
 * rules read it and expect it filled.
 */
public abstract class KootaTables {

    /**
     * Null until loaded. Being static, it lasts as long as the process.
     */
    public static ObnolioData data;
}
