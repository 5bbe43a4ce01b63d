/*
 * Rates how compatible a pair is from counts of easy and difficult aspects, and finds the aspect
 * between two planets' degrees, using one of two rule sets chosen by `variant`: 0, or any other
 * value. Both classify methods read Integer counts for `SynGroup.EASY` and `SynGroup.DIFFICULT`
 * from the given map. `createAspect` matches by orb windows from `KootaTables` metadata in variant
 * 0, and by sign distance otherwise. It returns null when no major aspect matches, or when an
 * Inconjunct is found between planets that are not both PRIME.
 */
package alleria;

import aspect.AspectCalculator;

import au.com.evnelia.obnolio.constants.Rasi;
import au.com.evnelia.obnolio.model.SynGroup;
import au.com.evnelia.obnolio.model.SynKey;
import au.com.evnelia.obnolio.model.SynMetadata;
import au.com.evnelia.obnolio.model.SynTier;
import au.com.evnelia.obnolio.model.SynType;

import java.util.Objects;
import java.util.stream.IntStream;

import java.util.Iterator;
import java.util.Map;

import app.obnolio.model.CompatibilityLevel;
import app.obnolio.model.SynPair;
import app.obnolio.model.SynPlanet;

import tables.KootaTables;

public final class VariantAspectCalculator extends AspectCalculator {

    /**
     * Selects the rule set: 0 uses the first branch of each switch, and every other value,
     * negative ones included, uses the default branch.
     */
    public final int variant;

    public VariantAspectCalculator(int variant) {
        this.variant = variant;
    }

    /**
     * Rates the easy-to-difficult ratio and returns NONE when either count is zero or negative; a
     * missing key fails with NullPointerException on unboxing. For example, easy 10 and difficult
     * 4 give ratio 2.5, which is GOOD in variant 0 (2.1 to 3.0) and EXCELLENT in the other variant
     * (2.4 and up).
     */
    @Override
    public final CompatibilityLevel classifyBasic(Map map) {
        switch (this.variant) {
            case 0: {
                int easyCount = ((Integer) map.get(SynGroup.EASY)).intValue();
                int difficultCount = ((Integer) map.get(SynGroup.DIFFICULT)).intValue();
                CompatibilityLevel level = CompatibilityLevel.NONE;
                if (easyCount <= 0 || difficultCount <= 0) {
                    return level;
                }
                // Multiplying by 1.0 forces floating-point division, so 5 / 4 gives 1.25 rather
                // than 1.
                double ratio = (easyCount * 1.0d) / difficultCount;
                return ratio < 1.2d ? CompatibilityLevel.NOT_COMPATIBLE : ratio < 2.1d ? CompatibilityLevel.AVERAGE : ratio < 3.0d ? CompatibilityLevel.GOOD : ratio < 4.0d ? CompatibilityLevel.VERY_GOOD : CompatibilityLevel.EXCELLENT;
            }
            default: {
                int easyCount = ((Integer) map.get(SynGroup.EASY)).intValue();
                int difficultCount = ((Integer) map.get(SynGroup.DIFFICULT)).intValue();
                CompatibilityLevel level = CompatibilityLevel.NONE;
                if (easyCount <= 0 || difficultCount <= 0) {
                    return level;
                }
                double ratio = (easyCount * 1.0d) / difficultCount;
                // Unlike variant 0, this first test uses <=, so a ratio of exactly 1.05 is still
                // NOT_COMPATIBLE.
                return ratio <= 1.05d ? CompatibilityLevel.NOT_COMPATIBLE : ratio < 1.5d ? CompatibilityLevel.AVERAGE : ratio < 1.95d ? CompatibilityLevel.GOOD : ratio < 2.4d ? CompatibilityLevel.VERY_GOOD : CompatibilityLevel.EXCELLENT;
            }
        }
    }

    /**
     * Rates the total, the easy count and the difficult count on separate scales, then averages
     * the three ordinals, rounds with `Math.round` and indexes back into `values()`. Zero counts
     * are not special here and simply rate NOT_COMPATIBLE. For example, in variant 0 easy 13 and
     * difficult 7 give total 20, and each of the three rates GOOD, so the result is GOOD.
     */
    @Override
    public final CompatibilityLevel classifyOverall(Map map) {
        switch (this.variant) {
            case 0: {
                int easyCount = ((Integer) map.get(SynGroup.EASY)).intValue();
                int difficultCount = ((Integer) map.get(SynGroup.DIFFICULT)).intValue();
                int total = easyCount + difficultCount;
                CompatibilityLevel totalLevel = total < 15 ? CompatibilityLevel.NOT_COMPATIBLE : total < 18 ? CompatibilityLevel.AVERAGE : total < 21 ? CompatibilityLevel.GOOD : total < 24 ? CompatibilityLevel.VERY_GOOD : CompatibilityLevel.EXCELLENT;
                CompatibilityLevel easyLevel = easyCount < 9 ? CompatibilityLevel.NOT_COMPATIBLE : easyCount < 12 ? CompatibilityLevel.AVERAGE : easyCount < 15 ? CompatibilityLevel.GOOD : easyCount < 18 ? CompatibilityLevel.VERY_GOOD : CompatibilityLevel.EXCELLENT;
                CompatibilityLevel difficultLevel = difficultCount < 3 ? CompatibilityLevel.NOT_COMPATIBLE : difficultCount < 6 ? CompatibilityLevel.AVERAGE : difficultCount < 9 ? CompatibilityLevel.GOOD : difficultCount < 12 ? CompatibilityLevel.VERY_GOOD : CompatibilityLevel.EXCELLENT;
                return CompatibilityLevel.values()[(int) Math.round(IntStream.of(totalLevel.ordinal(), easyLevel.ordinal(), difficultLevel.ordinal()).average().orElse(0.0d))];
            }
            default: {
                int easyCount = ((Integer) map.get(SynGroup.EASY)).intValue();
                int difficultCount = ((Integer) map.get(SynGroup.DIFFICULT)).intValue();
                int total = easyCount + difficultCount;
                // The other variant's thresholds are higher throughout; for example, easy 28 and
                // difficult 16 give total 44, and each of the three again rates GOOD.
                CompatibilityLevel totalLevel = total < 38 ? CompatibilityLevel.NOT_COMPATIBLE : total < 43 ? CompatibilityLevel.AVERAGE : total < 47 ? CompatibilityLevel.GOOD : total < 51 ? CompatibilityLevel.VERY_GOOD : CompatibilityLevel.EXCELLENT;
                CompatibilityLevel easyLevel = easyCount < 22 ? CompatibilityLevel.NOT_COMPATIBLE : easyCount < 26 ? CompatibilityLevel.AVERAGE : easyCount < 30 ? CompatibilityLevel.GOOD : easyCount < 34 ? CompatibilityLevel.VERY_GOOD : CompatibilityLevel.EXCELLENT;
                CompatibilityLevel difficultLevel = difficultCount < 12 ? CompatibilityLevel.NOT_COMPATIBLE : difficultCount < 15 ? CompatibilityLevel.AVERAGE : difficultCount < 18 ? CompatibilityLevel.GOOD : difficultCount < 21 ? CompatibilityLevel.VERY_GOOD : CompatibilityLevel.EXCELLENT;
                return CompatibilityLevel.values()[(int) Math.round(IntStream.of(totalLevel.ordinal(), easyLevel.ordinal(), difficultLevel.ordinal()).average().orElse(0.0d))];
            }
        }
    }

    /**
     * Degrees are unboxed without a null check in variant 0, so a null degree throws there, while
     * the default branch returns null for it.
     */
    @Override
    public final AlleriaResult createAspect(SynPlanet synPlanet, SynPlanet otherPlanet, Double degree, Double otherDegree) {
        switch (this.variant) {
            case 0: {
                Map<String, SynMetadata> synMetadataMap = KootaTables.data.getSynMetadataMap();
                // Scans keys in the map's iteration order and keeps the first match, so when
                // windows overlap the order decides which type wins.
                Iterator<String> iterator = synMetadataMap.keySet().iterator();
                String matchedKey = null;
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    String key = iterator.next();
                    SynMetadata metadata = synMetadataMap.get(key);
                    // A key taken from the map's own key set must have a non-null value; otherwise
                    // this throws NullPointerException.
                    Objects.requireNonNull(metadata);
                    // Tests both directions so the result does not depend on which planet is
                    // passed first.
                    if (aspectActive(metadata, degree.doubleValue(), otherDegree.doubleValue()) || aspectActive(metadata, otherDegree.doubleValue(), degree.doubleValue())) {
                        matchedKey = key;
                        break;
                    }
                }
                AlleriaResult result = null;
                if (matchedKey != null) {
                    // The matched key must be a `SynType` constant name, or `valueOf` throws
                    // IllegalArgumentException.
                    SynType type = SynType.valueOf(matchedKey);
                    // An Inconjunct counts only when both planets are PRIME tier; every other type
                    // is accepted for any pair.
                    if (type != SynType.Inconjunct || (synPlanet.planet.getSynTier() == SynTier.PRIME && otherPlanet.planet.getSynTier() == SynTier.PRIME)) {
                        SynPair synPair = new SynPair(synPlanet, otherPlanet);
                        SynKey synKey = synPair.asKey();
                        // Score and group come from the base class for this type and pair key; the
                        // last two constructor arguments are always null and 0 here.
                        result = new AlleriaResult(synPair, AspectCalculator.scoreFor(type, synKey), type, AspectCalculator.groupFor(type, synKey), null, 0);
                    }
                }
                return result;
            }
            default: {
                AlleriaResult result = null;
                if (degree == null || otherDegree == null) {
                    return null;
                }
                double degreeValue = degree.doubleValue();
                double otherDegreeValue = otherDegree.doubleValue();
                int length = Rasi.values().length;
                int ordinal = Rasi.ofDeg(degreeValue).ordinal();
                int otherOrdinal = Rasi.ofDeg(otherDegreeValue).ordinal();
                Map<Integer, SynType> synSignMetadataMap = KootaTables.data.getSynSignMetadataMap();
                // Sign distance, normalised into [0, length)
                int offset = otherOrdinal - ordinal;
                if (offset <= 0) {
                    offset = (offset % length) + length;
                }
                // The forward sign distance is tried first, and the reverse distance only when the
                // forward one has no entry.
                SynType type = synSignMetadataMap.get(Integer.valueOf(offset % length));
                if (type == null) {
                    Map<Integer, SynType> reverseSignMetadataMap = KootaTables.data.getSynSignMetadataMap();
                    int reverseOffset = ordinal - otherOrdinal;
                    if (reverseOffset <= 0) {
                        reverseOffset = (reverseOffset % length) + length;
                    }
                    type = reverseSignMetadataMap.get(Integer.valueOf(reverseOffset % length));
                }
                // Sign-based matches are kept only for major types.
                if (type == null || !type.isMajor()) {
                    return null;
                }
                if (type != SynType.Inconjunct || (synPlanet.planet.getSynTier() == SynTier.PRIME && otherPlanet.planet.getSynTier() == SynTier.PRIME)) {
                    SynPair synPair = new SynPair(synPlanet, otherPlanet);
                    SynKey synKey = synPair.asKey();
                    result = new AlleriaResult(synPair, AspectCalculator.scoreFor(type, synKey), type, AspectCalculator.groupFor(type, synKey), null, 0);
                }
                return result;
            }
        }
    }

    /**
     * Builds the window from base + angle - orb to base + angle + orb and tests whether `other`
     * falls inside it; non-major entries are never active. Each end is wrapped by adding or
     * subtracting 360 once. For example, base 300, angle 60 and orb 8 give start 352 and end 368,
     * which wraps to 8, so `other` 5 is active.
     */
    public static boolean aspectActive(SynMetadata synMetadata, double base, double other) {
        if (!synMetadata.major) {
            return false;
        }
        // Orb window around base + angle, wrapped at 360 degrees
        double start = (synMetadata.angle + base) - synMetadata.orb;
        if (start > 360.0d) {
            start -= 360.0d;
        } else if (start < 0.0d) {
            start += 360.0d;
        }
        double end = base + synMetadata.angle + synMetadata.orb;
        if (end > 360.0d) {
            end -= 360.0d;
        } else if (end < 0.0d) {
            end += 360.0d;
        }
        // A window that crosses 0 degrees is checked as two arcs
        return (start > end && (inArc(start, 360.0d, other) || inArc(0.0d, end, other))) || inArc(start, end, other);
    }

    /**
     * The arc is half-open, so a value equal to `end` is outside, and the arc is empty when
     * `start` >= `end`.
     */
    public static boolean inArc(double start, double end, Double value) {
        return value.doubleValue() >= start && value.doubleValue() < end;
    }
}
