/*
 * Pairs two role-tagged planets with a strength, keyed by a string built from both; equality,
 * hashing and ordering use that key alone.
 */
package app.obnolio.model;

/**
 * A alleria aspect identified entirely by its generated key.
 */
public final class SynAspect implements Comparable
{
    public final String key;
    public final double strength;
    public final SynPair pair;

    public SynAspect(final SynPair pair, final double strength)
    {
        super();

        this.pair     = pair;
        this.strength = strength;
        // Key layout: strength, _0 for the same planet on both sides or _1 otherwise, then each
        // planet's text padded to two characters with every space turned to 0, followed by its
        // role name.
        this.key      = "SYN_" + strength + (pair.isSimple() ? "_0" : "_1")
                              + String.format("_%1$2s_", pair.getPlanetA()).replace(' ', '0')
                              + pair.getSynRoleA().name()
                              + String.format("_%1$2s_", pair.getPlanetB()).replace(' ', '0')
                              + pair.getSynRoleB().name();
    }

    @Override
    public final int compareTo(final Object obj)
    {
        // Compares the other key to this one, so sorting yields descending key order.
        return ((SynAspect)obj).key.compareTo(this.key);
    }


    @Override
    public final boolean equals(final Object obj)
    {
        if (this == obj)
            return true;

        if (obj != null && SynAspect.class == obj.getClass())
        {
            final SynAspect that = (SynAspect) obj;

            return (this.key.equals(that.key));
        }

        return false;
    }

    @Override
    public final int hashCode()
    {
        return key.hashCode();
    }
}
