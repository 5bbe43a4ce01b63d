/*
 * Pairs a Planet with a SynRole as an immutable value compared field by field.
 */
package app.obnolio.model;

import au.com.evnelia.obnolio.constants.Planet;

import java.io.Serializable;

/**
 * A planet taken in one of the two alleria roles. Both fields are final, so the hash stays
 * stable.
 */
public final class SynPlanet implements Serializable
{
    public final Planet planet;
    public final SynRole role;

    public SynPlanet(final Planet planet, final SynRole synRole)
    {
        super();

        this.planet = planet;
        this.role   = synRole;
    }

    @Override
    public final boolean equals(final Object obj)
    {
        if (this == obj)
            return true;

        if (obj != null && SynPlanet.class == obj.getClass())
        {
            final SynPlanet that = (SynPlanet) obj;

            // Enum constants are singletons, so == compares them exactly.
            if (planet != that.planet)
                return false;

            return role == that.role;
        }

        return false;
    }

    @Override
    public final int hashCode()
    {
        // Combines the enums' identity-based hash codes, so values hold within one run but not
        // across runs; a null field throws here.
        int result = planet.hashCode();

        result = result * 31 + role.hashCode();

        return result;
    }
}
