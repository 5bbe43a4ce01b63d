/*
 * Values of the inner maps of ObnolioData's group override table.
 */
package au.com.evnelia.obnolio.model;

public enum SynGroup {
    EASY,
    DIFFICULT
}
