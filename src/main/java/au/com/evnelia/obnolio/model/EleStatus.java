/*
 * Grades held as values of ObnolioData's string-keyed element status map.
 */
package au.com.evnelia.obnolio.model;

public enum EleStatus {
    NOT_COMPATIBLE,
    AVERAGE,
    GOOD,
    VERY_GOOD
}
