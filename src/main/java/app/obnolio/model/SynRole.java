package app.obnolio.model;

/**
 * The two sides of a alleria pairing. Ordinal order feeds SynPair.sortKey.
 */
public
enum SynRole
{
    X, Y
}
