/*
 * Nine planets plus an artificial ASCENDANT, each with a display name, an external planet number,
 * a tier lookup and a successor that wraps around; ofIndex and nextPlanet depend on the
 * declaration order.
 */
package au.com.evnelia.obnolio.constants;

import au.com.evnelia.obnolio.model.SynTier;

import tables.KootaTables;

public enum Planet {
    // Order is important and it has all the planets in the following order
    SUN,
    MOON,
    MARS,
    MERCURY,
    JUPITER,
    VENUS,
    SATURN,
    RAHU,
    KETU,
    // Artificial
    ASCENDANT;

    public static Planet ofIndex(int index) {
        // The modulo keeps results among the first nine constants, so ASCENDANT is never returned:
        // ofIndex(9) and ofIndex(18) both give SUN. A negative index leaves a negative remainder,
        // and the array access then throws.
        return Planet.values()[index % 9];
    }

    public String getDisplayName() {
        // MERCURY becomes Mercury.
        return this.name().substring(0, 1).toUpperCase() + this.name().substring(1).toLowerCase();
    }

    public int getSwissPlanetNo() {
        switch (this) {
            case SUN:
                return 0;
            case MOON:
                return 1;
            case MARS:
                return 4;
            case MERCURY:
                return 2;
            case JUPITER:
                return 5;
            case VENUS:
                return 3;
            case SATURN:
                return 6;
            case RAHU:
                return 10;
            default:
                // KETU and ASCENDANT have no number here, so both throw.
                throw new IllegalStateException("PgSPN");
        }
    }

    public SynTier getSynTier() {
        return KootaTables.data.getPlanetSynTierMap().get(this);
    }

    public boolean isAsc() {
        return this.equals(ASCENDANT);
    }

    public boolean isNode() {
        return this.equals(RAHU) || this.equals(KETU);
    }

    public boolean isOwnerOf(Rasi rasi) {
        return this.equals(rasi.getOwner());
    }

    public Planet nextPlanet() {
        // KETU (ordinal 8) wraps to SUN, and ASCENDANT (ordinal 9) gives ofIndex(10), which is
        // MOON.
        return ofIndex(this.ordinal() + 1);
    }
}
