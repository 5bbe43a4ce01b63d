package app.obnolio.model;

/**
 * The koota systems, in the order the system list shows them: Ashtakoot, Ashtakoot South and
 * Dasakoot. The names are stored as the chosen system.
 */
public enum DashaType {
    /**
     * Reordering breaks the dialog's check mark by ordinal. Renaming breaks stored choices.
     */
    ASHTA,
    ASHTA_S,
    DASA
}
