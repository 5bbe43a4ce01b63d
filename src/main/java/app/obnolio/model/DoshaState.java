package app.obnolio.model;

/**
 * One person's koota details: names from the tables, the dosha found in the chart (null when no
 * chart could be built) and the dominant element and mode of the chart.
 */
public final class DoshaState {
    public String gana;
    public String rasiSign;
    public String nadi;
    public String nakshatra;
    public String varna;
    public String yoni;
    /**
     * Null rather than false when there is no chart, so check it before unboxing.
     */
    public Boolean hasDosha;
    public String dominantElement;
    public String dominantMode;
}
