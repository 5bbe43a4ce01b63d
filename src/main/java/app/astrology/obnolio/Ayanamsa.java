/*
 * Enumerates the single ayanamsa LAHARI, carrying integer code 1, which getDefault also returns.
 */
package app.astrology.obnolio;

public enum Ayanamsa {
    LAHARI(1);

    private final int ayaValue;

    private Ayanamsa(int ayaVal) {
        this.ayaValue = ayaVal;
    }

    public static Ayanamsa getDefault() {
        return LAHARI;
    }

    public int ayaValue() {
        return this.ayaValue;
    }
}
