/*
 * Four outcomes of a dosha check; describeDosha turns each into text.
 */
package app.obnolio.model;

public enum DoshaStatus {
    PRESENT,
    ABSENT,
    CANCELLED,
    UNKNOWN
}
