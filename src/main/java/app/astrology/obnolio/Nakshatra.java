/*
 * Names the 27 nakshatras in zodiac order and finds one by longitude, by index, or by offset from
 * another.
 */
package app.astrology.obnolio;

public enum Nakshatra {
    ASWINI,
    BHARANI,
    KRITTIKA,
    ROHINI,
    MRIGASIRAS,
    ARDRA,
    PUNARVASU,
    PUSHYA,
    ASLESHA,
    MAGHA,
    PURVAPHALGUNI,
    UTTARAPHALGUNI,
    HASTA,
    CHITRA,
    SWATI,
    VISAKHA,
    ANURADHA,
    JYESTHA,
    MULA,
    PURVASHADHA,
    UTTARASHADHA,
    SRAVANA,
    DHANISTHA,
    SATABHISAJ,
    PURVABHADRAPADA,
    UTTARABHADRAPADA,
    REVATI;

    public static Nakshatra ofDeg(double lng) {
        // Each nakshatra spans 360/27 degrees, so 100 degrees gives index 7, PUSHYA.
        return ofIndex((int) (lng / 13.333333333333334d));
    }

    public static Nakshatra ofIndex(int i) {
        return values()[i % values().length];
    }

    public Nakshatra absolute(int v) {
        // Offsets wrap past REVATI, so REVATI.absolute(2) gives BHARANI.
        return ofIndex(ordinal() + v);
    }
}
