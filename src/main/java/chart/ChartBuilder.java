/*
 * Builds a chart from birth details: the birth date and time are set in the birth time zone, moved
 * to UTC and turned into a Julian date, from which the planet positions and, at the birthplace's
 * latitude and longitude, the house cusps are computed.
 */
package chart;

import alleria.AlleriaResult;

import app.obnolio.model.BirthInfo;
import app.obnolio.model.ChartHouses;
import app.obnolio.model.HoroscopeChart;

import ephemeris.EphemerisCalculator;
import ephemeris.JulianDate;

import java.util.Calendar;
import java.util.EnumMap;
import java.util.TimeZone;

/**
 * A person's chart: the planets at the birth moment, read in the birth zone, and the houses at the
 * birthplace.
 */
public abstract class ChartBuilder {

    public static Chart build(BirthInfo info) {
        Calendar birth = Calendar.getInstance(TimeZone.getTimeZone(info.getBirthTimeZone()));
        // Clearing drops the current time's milliseconds, which set leaves in place.
        birth.clear();
        birth.set(info.getBirthDate().getYear(), info.getBirthDate().getMonth(), info.getBirthDate().getDay(),
                info.getBirthTime().getHour(), info.getBirthTime().getMinute(), info.getBirthTime().getSecond());
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTime(birth.getTime());
        // Calendar months count from 0, so 1 is added; hours carry minutes and seconds as a
        // fraction, e.g. 06:30:00 UTC gives 6.5.
        JulianDate date = new JulianDate(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH) + 1, utc.get(Calendar.DATE),
                utc.get(Calendar.HOUR_OF_DAY) + utc.get(Calendar.MINUTE) / 60.0 + utc.get(Calendar.SECOND) / 3600.0);
        AlleriaResult positions = new AlleriaResult(date);
        positions.computePlanetPositions();
        double[] cusps = new double[13];
        ((EphemerisCalculator) positions.primary).houses(date.julianDay, info.getBirthPlace().getLatitude(),
                info.getBirthPlace().getLongitude(), cusps);
        return new Chart(new HoroscopeChart((EnumMap) positions.tertiary, new ChartHouses(cusps)));
    }
}
