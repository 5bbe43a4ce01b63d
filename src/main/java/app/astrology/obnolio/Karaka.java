/*
 * Lists seven karakas plus NO_KARAKA. ofIndex wraps indexes modulo eight, so 9 gives
 * AMATYA_KARAKA, and validCount leaves out NO_KARAKA.
 */
package app.astrology.obnolio;

public enum Karaka {
    ATMA_KARAKA,
    AMATYA_KARAKA,
    BHRATRU_KARAKA,
    MATRU_KARAKA,
    PUTHRA_KARAKA,
    GNATI_KARAKA,
    DARA_KARAKA,
    NO_KARAKA;

    public static Karaka ofIndex(int i) {
        return values()[i % values().length];
    }

    public static int validCount() {
        return values().length - 1;
    }
}
