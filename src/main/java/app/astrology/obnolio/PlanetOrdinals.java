/*
 * Fills a table once at class load, giving SUN through RAHU the numbers 1 to 8 by their ordinal so
 * a switch can branch on those numbers.
 */
package app.astrology.obnolio;

import au.com.evnelia.obnolio.constants.Planet;

// Switch-case lookup table indexed by Planet ordinal.
public abstract class PlanetOrdinals {
    /**
     * Sized to all Planet constants; any constant not assigned below keeps the default 0.
     */
    public static final int[] $SwitchMap$au$com$evnelia$obnolio$constants$Planet = new int[Planet.values().length];

    static {
        // Each assignment has its own guard, so if one referenced constant cannot be found at run
        // time, only its entry stays 0 and the rest are still filled.
        try {
            $SwitchMap$au$com$evnelia$obnolio$constants$Planet[Planet.SUN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$au$com$evnelia$obnolio$constants$Planet[Planet.MOON.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$au$com$evnelia$obnolio$constants$Planet[Planet.MARS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$au$com$evnelia$obnolio$constants$Planet[Planet.MERCURY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$au$com$evnelia$obnolio$constants$Planet[Planet.JUPITER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$au$com$evnelia$obnolio$constants$Planet[Planet.VENUS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$au$com$evnelia$obnolio$constants$Planet[Planet.SATURN.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$au$com$evnelia$obnolio$constants$Planet[Planet.RAHU.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
