package alleria;

import app.astrology.obnolio.Ayanamsa;
import ephemeris.EphemerisCalculator;
import ephemeris.JulianDate;

import au.com.evnelia.obnolio.constants.Planet;
import au.com.evnelia.obnolio.model.SynGroup;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * One holder type serves many unrelated roles, chosen by kind when it is built. Each method reads
 * the five Object fields with the casts its own role needs, so calling a method on an instance
 * built for another kind throws ClassCastException.
 */
public final class AlleriaResult {


    public final int kind;


    public Object primary;


    public Object secondary;


    public Object tertiary;


    public Object quaternary;


    public Object extra;

    public AlleriaResult() {
        this.kind = 1;
    }

    /**
     * Longitudes go into tertiary and daily speeds into quaternary, and extra holds retrograde
     * flags for every planet from SUN to KETU in enum order. The ayanamsa set in the constructor
     * applies to every calculation.
     */
    public void computePlanetPositions() {
        EnumSet<Planet> enumSetRange = EnumSet.range(Planet.SUN, Planet.KETU);
        this.tertiary = new EnumMap(Planet.class);
        this.quaternary = new EnumMap(Planet.class);
        this.extra = new EnumMap(Planet.class);

        double[] dArr = new double[6];
        StringBuilder sb = new StringBuilder();

        for (Planet planet : enumSetRange) {
            boolean z = false;
            // Rahu and Ketu always count as retrograde
            if (planet == Planet.RAHU || planet == Planet.KETU) z = true;
            ((EnumMap) this.extra).put(planet, z);

            // Ketu is never calculated. It has no speed entry, and its longitude is derived from
            // Rahu below.
            if (planet == Planet.KETU) continue;

            double jd = ((JulianDate) this.secondary).julianDay;
            ((EphemerisCalculator) this.primary).calculate(jd, planet.getSwissPlanetNo(), sb, dArr);

            // Longitude in degrees: dArr[0]
            ((EnumMap) this.tertiary).put(planet, Double.valueOf(dArr[0]));
            // speed
            ((EnumMap) this.quaternary).put(planet, Double.valueOf(dArr[3]));

            // update retro status
            boolean isRetro = dArr[3] < 0;
            ((EnumMap) this.extra).put(planet, isRetro || z);
        }

        // calculate Ketu opposite Rahu
        Double rahu = (Double) ((EnumMap) this.tertiary).get(Planet.RAHU);
        if (rahu != null) {
            // Ketu is opposite Rahu. For example, Rahu at 350 degrees gives (350 + 180) % 360 =
            // 170 degrees. If Rahu is missing, Ketu gets no longitude.
            double ketuPos = (rahu + 180) % 360;
            ((EnumMap) this.tertiary).put(Planet.KETU, Double.valueOf(ketuPos));
        }
    }

    /**
     * Returns 0 when the map is missing or the group has no entry.
     */
    public int getGroupCount(SynGroup synGroup) {
        Map map = (Map) this.secondary;
        Integer num = map != null ? (Integer) map.get(synGroup) : null;
        return num == null ? 0 : num.intValue();
    }

    public AlleriaResult(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
        this.tertiary = obj3;
        this.quaternary = obj4;
        this.extra = obj5;
    }

    public AlleriaResult(JulianDate julianDate) {
        this.kind = 18;
        EphemerisCalculator ephemerisCalculator = new EphemerisCalculator();
        this.primary = ephemerisCalculator;
        // The ayanamsa has to be set before any position is calculated, because
        // computePlanetPositions assumes it is already applied.
        ephemerisCalculator.setAyanamsaMode(Ayanamsa.LAHARI.ayaValue());
        this.secondary = julianDate;
    }
}
