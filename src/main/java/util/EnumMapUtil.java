package util;

import app.obnolio.model.PlanetElement;

import au.com.evnelia.obnolio.constants.Planet;
import au.com.evnelia.obnolio.constants.Rasi;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Element and mode balance of a chart.
 */
public abstract class EnumMapUtil {

    /**
     * How many of the chart's points stand in signs of each element (kind PlanetElement) or mode
     * (kind PlanetMode), keyed by name in declaration order; every name is present.
     */
    public static <E extends Enum<E>> Map<String, Double> distribution(EnumMap<Planet, Rasi> rasis, Class<E> kind) {
        Map<String, Double> counts = new LinkedHashMap<>();
        // Every name starts at 0, so signs with no points still appear in the map.
        for (E value : kind.getEnumConstants()) {
            counts.put(value.name(), 0.0);
        }
        for (Rasi rasi : rasis.values()) {
            // Any kind other than PlanetElement is read as PlanetMode.
            Enum<?> value = kind == PlanetElement.class ? rasi.getElement() : rasi.getMode();
            // Each point counts 1. For example, Sun in LEO and Mars in ARIES give Fire 2.0.
            counts.merge(value.name(), 1.0, Double::sum);
        }
        return counts;
    }

    /**
     * The name with the highest count; on a tie the first in declaration order.
     */
    public static String dominantKey(Map<String, Double> counts) {
        String key = null;
        for (Map.Entry<String, Double> entry : counts.entrySet()) {
            // The strict > keeps the earlier name on a tie. An empty map returns null.
            if (key == null || entry.getValue() > counts.get(key)) {
                key = entry.getKey();
            }
        }
        return key;
    }

    /**
     * A share of the total as a level: 0 below 10 %, 1 below 25 %, 2 below 40 %, else 3.
     */
    public static int strengthLevel(Double value, Double total) {
        // For example, 3 of 9 is 0.33, which is level 2. A zero total gives NaN or infinity, and
        // either fails every test, so the level is 3. A null argument throws NullPointerException
        // on unboxing.
        double share = value / total;
        return share < 0.1 ? 0 : share < 0.25 ? 1 : share < 0.4 ? 2 : 3;
    }
}
