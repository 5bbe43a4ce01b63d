package au.com.evnelia.obnolio.constants;

import app.obnolio.model.PlanetElement;
import app.obnolio.model.PlanetMode;

/**
 * The twelve signs in order from 0 degrees, each 30 degrees wide, with its element, mode and
 * ruling planet.
 */
public enum Rasi {
    /**
     * The order of the constants is relied on. ofIndex, bhava and absolute all work from ordinal,
     * so reordering them changes every result.
     */
    ARIES(PlanetElement.Fire, PlanetMode.Cardinal, Planet.MARS),
    TAURUS(PlanetElement.Earth, PlanetMode.Fixed, Planet.VENUS),
    GEMINI(PlanetElement.Air, PlanetMode.Mutable, Planet.MERCURY),
    CANCER(PlanetElement.Water, PlanetMode.Cardinal, Planet.MOON),
    LEO(PlanetElement.Fire, PlanetMode.Fixed, Planet.SUN),
    VIRGO(PlanetElement.Earth, PlanetMode.Mutable, Planet.MERCURY),
    LIBRA(PlanetElement.Air, PlanetMode.Cardinal, Planet.VENUS),
    SCORPIO(PlanetElement.Water, PlanetMode.Fixed, Planet.MARS),
    SAGITTARIUS(PlanetElement.Fire, PlanetMode.Mutable, Planet.JUPITER),
    CAPRICORN(PlanetElement.Earth, PlanetMode.Cardinal, Planet.SATURN),
    AQUARIUS(PlanetElement.Air, PlanetMode.Fixed, Planet.SATURN),
    PISCES(PlanetElement.Water, PlanetMode.Mutable, Planet.JUPITER);

    private final PlanetElement element;
    private final PlanetMode mode;
    private final Planet owner;

    Rasi(PlanetElement element, PlanetMode mode, Planet owner) {
        this.element = element;
        this.mode = mode;
        this.owner = owner;
    }

    /**
     * The sign that holds a longitude in [0, 360).
     */
    public static Rasi ofDeg(double deg) {
        // Truncation puts 0 to 29.999 in ARIES, 45 in TAURUS and 359 in PISCES.
        return ofIndex((int) (deg / 30.0));
    }

    /**
     * Wraps around both ways, e.g. 12 gives ARIES and -1 gives PISCES.
     */
    public static Rasi ofIndex(int index) {
        return values()[Math.floorMod(index, values().length)];
    }

    /**
     * The count from the sign from to this one, both ends included: 1 for the same sign, 7 for
     * the opposite one.
     */
    public int bhava(Rasi from) {
        // For example, LEO counted from ARIES is floorMod(4 - 0, 12) + 1 = 5, and ARIES counted
        // from LEO is floorMod(0 - 4, 12) + 1 = 9.
        return Math.floorMod(ordinal() - from.ordinal(), values().length) + 1;
    }

    /**
     * The sign n places on from this one.
     */
    public Rasi absolute(int n) {
        return ofIndex(ordinal() + n);
    }

    public PlanetElement getElement() {
        return this.element;
    }

    public PlanetMode getMode() {
        return this.mode;
    }

    public Planet getOwner() {
        return this.owner;
    }
}
