// Stand-in for the ephemeris library's calculator (the app bundled a library that no registry
// serves): geocentric ecliptic longitudes and daily speeds of the Sun, Moon and planets to Saturn
// and of the Moon's mean ascending node, and Porphyry house cusps, from novaforjava; Lahiri's
// ayanamsa is subtracted once it is set. novaforjava's nutation fails for 1990 and 1991, so only
// its calls that do without it are used.
package ephemeris;

import net.sourceforge.novaforjava.SiderealTime;
import net.sourceforge.novaforjava.api.LnHelioPosn;
import net.sourceforge.novaforjava.api.LnLnlatPosn;
import net.sourceforge.novaforjava.solarsystem.Earth;
import net.sourceforge.novaforjava.solarsystem.Jupiter;
import net.sourceforge.novaforjava.solarsystem.Lunar;
import net.sourceforge.novaforjava.solarsystem.Mars;
import net.sourceforge.novaforjava.solarsystem.Mercury;
import net.sourceforge.novaforjava.solarsystem.Saturn;
import net.sourceforge.novaforjava.solarsystem.Solar;
import net.sourceforge.novaforjava.solarsystem.Venus;

public final class EphemerisCalculator {

    /** The sidereal mode that subtracts Lahiri's ayanamsa */
    public static final int SIDM_LAHIRI = 1;

    private int ayanamsaMode;

    public void setAyanamsaMode(int mode) {
        this.ayanamsaMode = mode;
    }

    /**
     * Fills result[0] with the longitude in degrees and result[3] with its change per day, for
     * planet 0 Sun, 1 Moon, 2 Mercury, 3 Venus, 4 Mars, 5 Jupiter, 6 Saturn or 10 the mean node.
     */
    public void calculate(double jd, int planet, StringBuilder error, double[] result) {
        // Unlike the ephemeris library, this never writes to error and fills only result[0] and
        // result[3].
        double speed = longitude(jd + 0.5, planet) - longitude(jd - 0.5, planet);
        result[0] = sidereal(jd, longitude(jd, planet));
        result[3] = speed - 360.0 * Math.floor((speed + 180.0) / 360.0);
    }

    /**
     * Fills cusps[1] (the ascendant) to cusps[12] for a place in degrees, east and north positive.
     */
    public void houses(double jd, double latitude, double longitude, double[] cusps) {
        double t = centuries(jd);
        double e = Math.toRadians(23.439291 - 0.0130042 * t);
        double ramc = Math.toRadians(SiderealTime.ln_get_mean_sidereal_time(jd) * 15.0 + longitude);
        double asc = Math.toDegrees(Math.atan2(Math.cos(ramc),
                -(Math.sin(ramc) * Math.cos(e) + Math.tan(Math.toRadians(latitude)) * Math.sin(e))));
        double mc = Math.toDegrees(Math.atan2(Math.sin(ramc), Math.cos(ramc) * Math.cos(e)));
        // each quadrant from the ascendant and the midheaven is split in three equal houses
        double toIc = range(mc + 180.0 - asc) / 3.0;
        double toDescendant = range(asc - mc) / 3.0;
        for (int house = 0; house < 12; house++) {
            double step = house % 6 < 3 ? (house % 6) * toIc : 3.0 * toIc + (house % 6 - 3) * toDescendant;
            cusps[house + 1] = sidereal(jd, range(asc + (house < 6 ? 0.0 : 180.0) + step));
        }
    }

    private double sidereal(double jd, double tropical) {
        if (this.ayanamsaMode != SIDM_LAHIRI) {
            return tropical;
        }
        // Lahiri: about 23.853 degrees at J2000.0, growing with the precession
        return range(tropical - 23.853 - precession(centuries(jd)));
    }

    /** Tropical longitude of the date's equinox */
    private static double longitude(double jd, int planet) {
        if (planet == 10) {
            return range(Lunar.ln_get_lunar_long_asc_node(jd));
        }
        double precession = precession(centuries(jd));
        if (planet == 1) {
            LnLnlatPosn moon = new LnLnlatPosn();
            Lunar.ln_get_lunar_ecl_coords(jd, moon, 0);
            return range(moon.lng + precession);
        }
        LnHelioPosn body = new LnHelioPosn();
        if (planet == 0) {
            Solar.ln_get_solar_geom_coords(jd, body);
            return range(body.L + precession);
        }
        switch (planet) {
            case 2:
                Mercury.ln_get_mercury_helio_coords(jd, body);
                break;
            case 3:
                Venus.ln_get_venus_helio_coords(jd, body);
                break;
            case 4:
                Mars.ln_get_mars_helio_coords(jd, body);
                break;
            case 5:
                Jupiter.ln_get_jupiter_helio_coords(jd, body);
                break;
            case 6:
                Saturn.ln_get_saturn_helio_coords(jd, body);
                break;
            default:
                throw new IllegalArgumentException("planet " + planet);
        }
        LnHelioPosn earth = new LnHelioPosn();
        Earth.ln_get_earth_helio_coords(jd, earth);
        double x = rect(body, true) - rect(earth, true);
        double y = rect(body, false) - rect(earth, false);
        return range(Math.toDegrees(Math.atan2(y, x)) + precession);
    }

    /** The x (or y) of a heliocentric position in the ecliptic plane */
    private static double rect(LnHelioPosn p, boolean x) {
        double l = Math.toRadians(p.L);
        return p.R * Math.cos(Math.toRadians(p.B)) * (x ? Math.cos(l) : Math.sin(l));
    }

    /** novaforjava's longitudes are of the J2000.0 ecliptic: this moves them to the date's */
    private static double precession(double t) {
        return 1.396971 * t + 0.0003086 * t * t;
    }

    private static double centuries(double jd) {
        return (jd - 2451545.0) / 36525.0;
    }

    private static double range(double degrees) {
        return degrees - 360.0 * Math.floor(degrees / 360.0);
    }
}
