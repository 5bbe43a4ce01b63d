package app.obnolio.model;

/**
 * Levels from worst to best, then NONE for a value that falls in no band. Code indexes values()
 * by the ordinals of the first five.
 */
public enum CompatibilityLevel {
    NOT_COMPATIBLE,
    AVERAGE,
    GOOD,
    VERY_GOOD,
    EXCELLENT,
    /**
     * Keep NONE last, so the five levels keep ordinals 0 to 4.
     */
    NONE
}
