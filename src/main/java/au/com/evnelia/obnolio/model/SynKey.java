/*
 * An unordered pair of planets kept in one fixed order, with planetA never after planetB by
 * ordinal, so it can key maps and sets. create sorts the two planets before building, while the
 * constructor throws IllegalStateException when they come reversed. equals and hashCode use both
 * planets in that order, so create(MARS, SUN) and create(SUN, MARS) give equal keys.
 */
package au.com.evnelia.obnolio.model;

import au.com.evnelia.obnolio.constants.Planet;

import java.io.Serializable;

public class SynKey implements Serializable {
    private static final long serialVersionUID = 28476511L;
    private final Planet planetA;
    private final Planet planetB;

    public SynKey(Planet planetA, Planet planetB) {
        if (planetA.ordinal() > planetB.ordinal()) {
            throw new IllegalStateException("SK_c");
        }

        this.planetA = planetA;
        this.planetB = planetB;
    }

    public static SynKey create(Planet p1, Planet p2) {
        // Equal planets pass the constructor check as they are; the final branch would build the
        // same key.
        if (p1 == p2) {
            return new SynKey(p1, p2);
        }

        if (p1.ordinal() > p2.ordinal()) {
            return new SynKey(p2, p1);
        }

        return new SynKey(p1, p2);
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (o == null || (getClass() != o.getClass())) {
            return false;
        }

        SynKey synKey = (SynKey) o;
        if (planetA != synKey.planetA) {
            return false;
        }

        return planetB == synKey.planetB;
    }

    public Planet getPlanetA() {
        return this.planetA;
    }

    public Planet getPlanetB() {
        return this.planetB;
    }

    @Override
    public int hashCode() {
        int result = planetA.hashCode();
        result = 31 * result + planetB.hashCode();
        return result;
    }
}
