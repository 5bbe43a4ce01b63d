// Stand-in for the ephemeris library's Julian date (the app bundled a library that no registry
// serves): the Julian day of a UT date and hour, worked out by novaforjava.
package ephemeris;

import net.sourceforge.novaforjava.JulianDay;
import net.sourceforge.novaforjava.api.LnDate;

public final class JulianDate {

    public final double julianDay;

    /**
     * @param month 1 to 12
     * @param hour UT hours with their fraction
     */
    public JulianDate(int year, int month, int day, double hour) {
        LnDate date = new LnDate();
        date.years = year;
        date.months = month;
        date.days = day;
        this.julianDay = JulianDay.ln_get_julian_day(date) + hour / 24.0;
    }
}
