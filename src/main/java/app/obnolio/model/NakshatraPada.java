package app.obnolio.model;

import app.astrology.obnolio.Nakshatra;

/**
 * A planet's nakshatra and its pada, 1 to 4.
 */
public final class NakshatraPada {
    public Nakshatra nakshatra;
    /**
     * Stays 0 until set, which is outside 1 to 4.
     */
    public int pada;
}
