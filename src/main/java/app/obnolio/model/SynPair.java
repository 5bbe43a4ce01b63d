/*
 * Holds two role-tagged planets in an order fixed by sortKey, so a pair built from (x, y) equals
 * one built from (y, x). Accessors expose each side's planet and role, and asKey reduces the pair
 * to its two planets.
 */
package app.obnolio.model;

import au.com.evnelia.obnolio.constants.Planet;
import au.com.evnelia.obnolio.model.SynKey;

import java.io.Serializable;
import java.util.Locale;

public final class SynPair implements Serializable
{
    private final SynPlanet synPlanetA;
    private final SynPlanet synPlanetB;

    public SynPair(final SynPlanet synPlanetX, final SynPlanet synPlanetY)
    {
        super();

        // Swaps only when the first key is larger; equal keys keep argument order.
        if (sortKey(synPlanetX) > sortKey(synPlanetY))
        {
            this.synPlanetA = synPlanetY;
            this.synPlanetB = synPlanetX;
        }
        else
        {
            this.synPlanetA = synPlanetX;
            this.synPlanetB = synPlanetY;
        }
    }

    public static int sortKey(final SynPlanet synPlanet)
    {
        final int role    = synPlanet.role.ordinal() + 1;
        final Planet planet = synPlanet.planet;
        final int i       = planet.ordinal();

        // Joins role ordinal + 1 with the planet ordinal padded to two digits: role Y with planet
        // ordinal 4 gives 204, role X with ordinal 12 gives 112, so X sides sort before Y sides.
        return Integer.parseInt(String.format(Locale.US, "%d%s", role, i < 10 ? "0" + i : i));
    }

    public SynKey asKey()
    {
        return SynKey.create(synPlanetA.planet, synPlanetB.planet);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;

        if (obj != null && SynPair.class == obj.getClass())
        {
            final SynPair that = (SynPair) obj;

            if (!(synPlanetA.equals(that.synPlanetA)))
                return false;
            return synPlanetB.equals(that.synPlanetB);
        }

        return false;
    }

    public Planet getPlanetA()
    {
        return synPlanetA.planet;
    }

    public Planet getPlanetB()
    {
        return synPlanetB.planet;
    }

    public SynRole getSynRoleA()
    {
        return synPlanetA.role;
    }

    public SynRole getSynRoleB()
    {
        return synPlanetB.role;
    }

    @Override
    public int hashCode()
    {
        int result = synPlanetA.hashCode();

        result = result * 31 + synPlanetB.hashCode();

        return result;
    }

    public boolean isSimple()
    {
        // Roles are ignored: the same planet in both roles counts as simple.
        return (synPlanetA.planet == synPlanetB.planet);
    }
}
