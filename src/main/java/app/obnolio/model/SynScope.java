/*
 * Lists the two scopes, SIGN and ORB, that a SynCombination can hold.
 */
package app.obnolio.model;

public
enum SynScope
{
    SIGN, ORB
}
