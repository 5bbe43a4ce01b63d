package app.astrology.obnolio;

public enum Paksha {
    SHUKLA,
    KRISHNA;

    public static Paksha ofDeg(double moonLagna, double sunLagna) {
        // Lifts the sun ahead of the moon, so the gap is in (0, 360]. Moon 10 and sun 200 give
        // 190, KRISHNA.
        if (!(sunLagna > moonLagna)) {
            sunLagna += 360.0d;
        }
        double diff = sunLagna - moonLagna;
        if (diff > 180.0d) {
            return KRISHNA;
        }
        return SHUKLA;
    }

    public boolean isShukla() {
        return this == SHUKLA;
    }
}
