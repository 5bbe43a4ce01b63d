package app.astrology.obnolio;

public enum Paksha {
    SHUKLA,
    KRISHNA;

    public static Paksha ofDeg(double sunLagna, double moonLagna) {
        // Lifts the moon ahead of the sun, so the gap is in (0, 360]. Sun 10 and moon 200 give
        // 190, KRISHNA.
        if (!(moonLagna > sunLagna)) {
            moonLagna += 360.0d;
        }
        double diff = moonLagna - sunLagna;
        if (diff > 180.0d) {
            return KRISHNA;
        }
        return SHUKLA;
    }

    public boolean isShukla() {
        return this == SHUKLA;
    }
}
