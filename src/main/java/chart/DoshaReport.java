package chart;

import app.obnolio.model.DoshaStatus;

/**
 * The four doshas of the two Moon signs' distance.
 */
public final class DoshaReport {
    /**
     * Every status stays null until it is set.
     */
    public DoshaStatus shashtaAshtaka;
    public DoshaStatus dwiDwadasha;
    public DoshaStatus navaPanchama;
    public DoshaStatus samaSapthama;
}
