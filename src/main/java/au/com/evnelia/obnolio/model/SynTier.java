/*
 * The tier type returned by Planet.getSynTier and stored per Planet in ObnolioData.
 */
package au.com.evnelia.obnolio.model;

public enum SynTier {
    DEFAULT,
    MAJOR,
    PRIME
}
