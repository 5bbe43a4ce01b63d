/*
 * Grades held as values of ObnolioData's string-keyed mode status map.
 */
package au.com.evnelia.obnolio.model;

public enum ModeStatus {
    NOT_COMPATIBLE,
    AVERAGE,
    GOOD,
}
