package app.astrology.obnolio;

public enum Paksha {
    SHUKLA,
    KRISHNA;

    public static Paksha ofDeg(double sunLongitude, double moonLongitude) {
        // Lifts the moon ahead of the sun, so the gap is in (0, 360]. Sun 10 and moon 200 give
        // 190, KRISHNA.
        if (!(moonLongitude > sunLongitude)) {
            moonLongitude += 360.0d;
        }
        double diff = moonLongitude - sunLongitude;
        if (diff > 180.0d) {
            return KRISHNA;
        }
        return SHUKLA;
    }

    public boolean isShukla() {
        return this == SHUKLA;
    }
}
