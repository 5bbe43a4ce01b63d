package aspect;

import alleria.AlleriaResult;

import app.obnolio.model.CompatibilityLevel;
import app.obnolio.model.SynPlanet;

import au.com.evnelia.obnolio.model.SynGroup;
import au.com.evnelia.obnolio.model.SynKey;
import au.com.evnelia.obnolio.model.SynTier;
import au.com.evnelia.obnolio.model.SynType;

import java.util.Map;
import java.util.Set;

import tables.KootaTables;

/**
 * Finds the aspects between two charts' planets and grades them by group.
 */
public abstract class AspectCalculator {

    /** Grades the easy and difficult points of a match. */
    public abstract CompatibilityLevel classifyBasic(Map map);

    /** Grades the easy and difficult aspect counts of a match. */
    public abstract CompatibilityLevel classifyOverall(Map map);

    /**
     * The aspect between two planets at the given longitudes: (pair, strength, type, group), or
     * null when there is none.
     */
    public abstract AlleriaResult createAspect(SynPlanet synPlanet, SynPlanet otherPlanet, Double degree, Double otherDegree);

    /**
     * An aspect's strength: the mean of its planets' tier weights (DEFAULT 1, MAJOR 2, PRIME 3),
     * or 3 when the tables raise this pair to the prime tier for this type.
     */
    public static double scoreFor(SynType type, SynKey key) {
        // A type with no entry gives null and falls through to the tier mean.
        Set<SynKey> primePairs = KootaTables.data.getSynPrimeTierOverrideMap().get(type);
        if (primePairs != null && primePairs.contains(key)) {
            return SynTier.PRIME.ordinal() + 1;
        }
        int weightA = key.getPlanetA().getSynTier().ordinal() + 1;
        int weightB = key.getPlanetB().getSynTier().ordinal() + 1;
        // Dividing by 2.0 keeps halves, so tier ordinals 0 and 1 give (1 + 2) / 2.0 = 1.5.
        return (weightA + weightB) / 2.0;
    }

    /**
     * An aspect's group: the tables' override for this pair and type, else Square, Opposition and
     * Inconjunct are difficult and the other types easy.
     */
    public static SynGroup groupFor(SynType type, SynKey key) {
        Map<SynKey, SynGroup> overrides = KootaTables.data.getSynGroupOverrideMap().get(type);
        // Uses containsKey and not a null check on get, so a listed pair returns its mapped value
        // as it is.
        if (overrides != null && overrides.containsKey(key)) {
            return overrides.get(key);
        }
        // Reached only when no override matched.
        switch (type) {
            case Square:
            case Opposition:
            case Inconjunct:
                return SynGroup.DIFFICULT;
            default:
                return SynGroup.EASY;
        }
    }
}
