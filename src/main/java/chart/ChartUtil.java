package chart;

import au.com.evnelia.obnolio.constants.Planet;

import java.util.Map;

import tables.KootaTables;

public abstract class ChartUtil {

    /**
     * Mangal dosha: Mars in one of the tables' dosha houses, counted from the ascendant's sign.
     */
    public static boolean hasDosha(Chart chart) {
        // KootaTables.data must be loaded first, or this throws NullPointerException.
        return KootaTables.data.getDoshaHouses().contains(((Map) chart.horoscope.houseByPlanet).get(Planet.MARS));
    }
}
