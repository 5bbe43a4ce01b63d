/*
 * Lists divisional charts, each with the number of parts it divides a sign into.
 */
package app.astrology.obnolio;

public enum Varga {
    BHAVA(0),
    RASI(1),
    HORA(2),
    DREKKANA(3),
    CHATURTAMSA(4),
    /**
     * Declaration order is not by division: NAVAMSA (9) sits before SAPTAMSA (7), so ofIndex(5)
     * gives NAVAMSA, and ofIndex(21) wraps back to BHAVA.
     */
    NAVAMSA(9),
    SAPTAMSA(7),
    DASAMSA(10),
    DWADASAMSA(12),
    SHODASAMSA(16),
    VIMSHAMSA(20),
    CHATUR_VIMSHAMSA(24),
    BHAMSA(27),
    TRIMSHAMSA(30),
    KHAVEDAMSA(40),
    AKSHVEDAMSA(45),
    SHASTIAMSA(60),
    PANCHAMSA(5),
    SHASHTAMSA(6),
    ASHTAMSA(8),
    EKADAMSA(11);

    private final int division;

    private Varga(int division2) {
        this.division = division2;
    }

    public static Varga ofIndex(int i) {
        return values()[i % values().length];
    }

    public int getDivision() {
        return this.division;
    }
}
