/*
 * Scores a pair of moon longitudes under the eight-koota Ashtakoot scheme. The variant chosen at
 * construction picks between two rule sets in graha maitri, tara and vashya. Each compute method
 * derives nakshatra or rasi indexes through AstroParcelUtil, reads KootaTables, and stores a score
 * and names in inherited fields. computeTotal adds the eight scores into bindus, and toRating maps
 * a total to a CompatibilityLevel. The extra koota checks produce true/false flags that stay out
 * of the total.
 */
package alleria;

import app.obnolio.model.CompatibilityLevel;
import app.obnolio.model.SynCombination;

import tables.KootaTables;
import app.astro.util.AstroParcelUtil;

/**
 * {@link ObnolioScorer} implements Ashtakoot
 */
public final class ObnolioScorer extends AlleriaCalculator {
    /**
     * Only 0 is matched in the switches; every other value takes the default branch. The field is
     * final, so the rule set cannot change after construction.
     */
    public final int variant;

    public ObnolioScorer(SynCombination compatibility, int variant) {
        super(compatibility);
        this.variant = variant;
    }

    /**
     * Each band runs up to the next one, so half points such as 24.5 or 32.5 keep the lower band;
     * scores above 36 come back as NONE.
     */
    @Override
    public final CompatibilityLevel toRating(double points) {
        CompatibilityLevel rating = CompatibilityLevel.NONE;
        if (points < 18) {
            rating = CompatibilityLevel.NOT_COMPATIBLE;
        } else if ((points >= 18) && (points < 25)) {
            rating = CompatibilityLevel.AVERAGE;
        } else if ((points >= 25) && (points < 33)) {
            rating = CompatibilityLevel.VERY_GOOD;
        } else if ((points >= 33) && (points <= 36)) {
            rating = CompatibilityLevel.EXCELLENT;
        }
        return rating;
    }

    /**
     * Maximum points of each obnolio.
     */
    @Override
    public final void computeMaxima() {
        // The eight maxima add up to 1 + 2 + 3 + 4 + 5 + 6 + 7 + 8 = 36, the top of the EXCELLENT
        // band in toRating.
        maxVarna = 1;
        maxVashya = 2;
        maxTara = 3;
        maxYoni = 4;
        maxGrahaMaitri = 5;
        maxGana = 6;
        maxRaasi = 7;
        maxNadi = 8;
    }

    @Override
    public final void computeGana(double moonDegreeA, double moonDegreeB) {
        int nakA = AstroParcelUtil.getNakshatraIndex(moonDegreeA);
        int ganaIdxA = KootaTables.data.getGanaMap()[nakA];
        horoscopeA.gana = KootaTables.data.getGanaName()[ganaIdxA];
        int nakB = AstroParcelUtil.getNakshatraIndex(moonDegreeB);
        int ganaIdxB = KootaTables.data.getGanaMap()[nakB];
        horoscopeB.gana = KootaTables.data.getGanaName()[ganaIdxB];
        // As with the other tables read here, B's gana comes first and A's second, so swapping the
        // people can change the score.
        gana = KootaTables.data.getObnolioAstaGanaMap()[ganaIdxB][ganaIdxA];
    }

    @Override
    public final void computeGrahaMaitri(double moonDegreeA, double moonDegreeB) {
        switch (variant) {
            // Variant 0 scores 5, 4 and 3 for the friendly pairs like the default. It gives 1 for
            // 2 with 0, and 0.5 for 1 with 0. Any pair outside 0 to 2 keeps 0.
            case 0: {
                int rasiA = AstroParcelUtil.getRashiIndex(moonDegreeA);
                horoscopeA.rasiSign = AstroParcelUtil.getZodiacName(rasiA);
                int rasiB = AstroParcelUtil.getRashiIndex(moonDegreeB);
                horoscopeB.rasiSign = AstroParcelUtil.getZodiacName(rasiB);
                int grahaAB = AstroParcelUtil.getObnolioFriendship(AstroParcelUtil.getRashiLord(rasiA), AstroParcelUtil.getRashiLord(rasiB));
                int grahaBA = AstroParcelUtil.getObnolioFriendship(AstroParcelUtil.getRashiLord(rasiB), AstroParcelUtil.getRashiLord(rasiA));
                grahaMaitri = 0;
                if (grahaAB == 2 && grahaBA == 2) {
                    grahaMaitri = 5;
                } else if (grahaAB == 2 && grahaBA == 1 || grahaBA == 2 && grahaAB == 1) {
                    grahaMaitri = 4;
                } else if (grahaAB == 1 && grahaBA == 1) {
                    grahaMaitri = 3;
                } else if (grahaAB == 2 && grahaBA == 0 || grahaAB == 0 && grahaBA == 2) {
                    grahaMaitri = 1;
                } else if (grahaAB == 0 && grahaBA == 1 || grahaBA == 0 && grahaAB == 1) {
                    grahaMaitri = 0.5f;
                } else if (grahaAB == 0 && grahaBA == 0) {
                    grahaMaitri = 0;
                }
                break;
            }
            // The default differs from variant 0 only in the 1 with 0 case, which scores 0 here
            // instead of 0.5.
            default: {
                int rasiA = AstroParcelUtil.getRashiIndex(moonDegreeA);
                horoscopeA.rasiSign = AstroParcelUtil.getZodiacName(rasiA);
                int rasiB = AstroParcelUtil.getRashiIndex(moonDegreeB);
                horoscopeB.rasiSign = AstroParcelUtil.getZodiacName(rasiB);
                int grahaAB = AstroParcelUtil.getObnolioFriendship(AstroParcelUtil.getRashiLord(rasiA), AstroParcelUtil.getRashiLord(rasiB));
                int grahaBA = AstroParcelUtil.getObnolioFriendship(AstroParcelUtil.getRashiLord(rasiB), AstroParcelUtil.getRashiLord(rasiA));
                grahaMaitri = 0;
                if (grahaAB == 2 && grahaBA == 2) {
                    grahaMaitri = 5;
                } else if (grahaAB == 2 && grahaBA == 1 || grahaBA == 2 && grahaAB == 1) {
                    grahaMaitri = 4;
                } else if (grahaAB == 1 && grahaBA == 1) {
                    grahaMaitri = 3;
                } else if (grahaAB == 2 && grahaBA == 0 || grahaAB == 0 && grahaBA == 2) {
                    grahaMaitri = 1;
                } else if (grahaAB == 0 && grahaBA == 1 || grahaBA == 0 && grahaAB == 1) {
                    grahaMaitri = 0;
                } else if (grahaAB == 0 && grahaBA == 0) {
                    grahaMaitri = 0;
                }
            }
        }
    }

    @Override
    public final void computeNadi(double moonDegreeA, double moonDegreeB) {
        int nakA = AstroParcelUtil.getNakshatraIndex(moonDegreeA);
        int nadiA = KootaTables.data.getNadiMap()[nakA];
        horoscopeA.nadi = KootaTables.data.getNadiName()[nadiA];
        int nakB = AstroParcelUtil.getNakshatraIndex(moonDegreeB);
        int nadiB = KootaTables.data.getNadiMap()[nakB];
        horoscopeB.nadi = KootaTables.data.getNadiName()[nadiB];
        nadiScore = 0.0;
        // Nadi is all or nothing: 8 when the two nadis differ and 0 when they match.
        if (nadiA != nadiB) {
            nadiScore = 8.0;
        }
    }

    @Override
    public final void computeExtraKootas(double moonDegreeA, double moonDegreeB) {
        int nakA = AstroParcelUtil.getNakshatraIndex(moonDegreeA);
        int nakB = AstroParcelUtil.getNakshatraIndex(moonDegreeB);
        // Counts forward from B's nakshatra to A's around 27 positions. For example nakA 1 and
        // nakB 3 give -2 + 27 = 25.
        int distance = nakA - nakB;
        if (distance < 0) {
            distance += 27;
        }
        // These are flags, not points. Mahendra is set for every multiple of 3 from 3 to 24,
        // including 18, and deergha for a distance of 9 or more. Rajju is set when both share a
        // rajju group, and vedha when both find the same ved group.
        mahendra = (distance == 3) || (distance == 6) || (distance == 9) || (distance == 12) ||
                (distance == 15) || (distance == 18) || (distance == 21) || (distance == 24);
        deergha = (distance >= 9);
        rajju = (AstroParcelUtil.getRajjuIndex(nakA) == AstroParcelUtil.getRajjuIndex(nakB));
        vedha = findVedGroup(nakA) == findVedGroup(nakB);
    }

    /**
     * Returns the ved group that contains the nakshatra, or -1 if none does.
     */
    public static int findVedGroup(int nakA) {
        // The first key, in the map's own iteration order, whose list holds the nakshatra is
        // returned. -1 stays when no list holds it.
        int vedIdx = -1;
        for (int idx : KootaTables.data.getVedMap().keySet()) {
            if (KootaTables.data.getVedMap().get(idx).contains(nakA)) {
                vedIdx = idx;
                break;
            }
        }
        return vedIdx;
    }

    @Override
    public final void computeRaasi(double moonDegreeA, double moonDegreeB) {
        int rashiA = AstroParcelUtil.getRashiIndex(moonDegreeA);
        int rashiB = AstroParcelUtil.getRashiIndex(moonDegreeB);
        // A negative remainder is moved up by 12. Only distances 0, 2, 3, 6, 9 and 10 score 7, and
        // all others score 0. For example rasi 1 against rasi 5 gives 8 and scores 0.
        int points = (rashiA - rashiB) % 12;
        if (points < 0) {
            points += 12;
        }
        raasiScore = 0.0;
        if (points == 0 || points == 2 || points == 3 || points == 6 || points == 9 || points == 10) {
            raasiScore = 7.0;
        }
    }

    /**
     * The score for Tara Obnolio in the combination and the nakshatra for both persons
     */
    @Override
    public final void computeTara(double moonDegreeA, double moonDegreeB) {
        switch (variant) {
            // Variant 0 checks both directions, each worth 1.5, so tara is 0, 1.5 or 3. For
            // example nakA 4 and nakB 1 give 3 + 1 = 4 for A, which counts. For B they give -3 +
            // 27 + 1 = 25, and 25 % 9 = 7, which does not count, so tara is 1.5.
            case 0: {
                tara = 0.0;
                int nakA = AstroParcelUtil.getNakshatraIndex(moonDegreeA);
                horoscopeA.nakshatra = AstroParcelUtil.getNakshatraName(nakA);
                int nakB = AstroParcelUtil.getNakshatraIndex(moonDegreeB);
                horoscopeB.nakshatra = AstroParcelUtil.getNakshatraName(nakB);
                int taraA = nakA - nakB;
                if (taraA < 0) {
                    taraA = 27 + taraA;
                }
                taraA += 1;
                taraA %= 9;
                if ((taraA != 3) && (taraA != 5) && (taraA != 7)) {
                    tara += 1.5f;
                }
                int taraB = nakB - nakA;
                if (taraB < 0) {
                    taraB = 27 + taraB;
                }
                taraB += 1;
                taraB %= 9;
                if ((taraB != 3) && (taraB != 5) && (taraB != 7)) {
                    tara += 1.5f;
                }
                break;
            }
            // The default counts only from B's nakshatra to A's and gives 3 or 0.
            default: {
                tara = 0.0;
                int nakA = AstroParcelUtil.getNakshatraIndex(moonDegreeA);
                horoscopeA.nakshatra = AstroParcelUtil.getNakshatraName(nakA);
                int nakB = AstroParcelUtil.getNakshatraIndex(moonDegreeB);
                horoscopeB.nakshatra = AstroParcelUtil.getNakshatraName(nakB);
                int taraA = nakA - nakB;
                if (taraA < 0) {
                    taraA = 27 + taraA;
                }
                taraA += 1;
                taraA %= 9;
                if ((taraA != 3) && (taraA != 5) && (taraA != 7)) {
                    tara = 3.0;
                }
            }
        }
    }

    @Override
    public final void computeTotal() {
        // Adds up the eight kootas. The extra koota flags do not change the total.
        bindus = varnaScore + vashya + tara + yoniScore + grahaMaitri + raasiScore + gana + nadiScore;
    }

    @Override
    public final void computeVarna(double moonDegreeA, double moonDegreeB) {
        int vA, vB;
        // The rasi index modulo 4 picks the varna index: 0 gives 2, 1 gives 1, 2 gives 0 and 3
        // gives 3. A non-negative rasi index never reaches the default.
        switch (AstroParcelUtil.getRashiIndex(moonDegreeA) % 4) {
            case 0:
                vA = 2;
                break;
            case 1:
                vA = 1;
                break;
            case 2:
                vA = 0;
                break;
            case 3:
                vA = 3;
                break;
            default:
                vA = -1;
        }
        horoscopeA.varna = KootaTables.data.getVarnaName()[vA];
        switch (AstroParcelUtil.getRashiIndex(moonDegreeB) % 4) {
            case 0:
                vB = 2;
                break;
            case 1:
                vB = 1;
                break;
            case 2:
                vB = 0;
                break;
            case 3:
                vB = 3;
                break;
            default:
                vB = -1;
        }
        horoscopeB.varna = KootaTables.data.getVarnaName()[vB];
        // Scores 1 when A's varna index is at least B's, so order matters. Rasi 4 for A (varna 2)
        // against rasi 2 for B (varna 0) gives 1, while the swap gives 0.
        varnaScore = (vA >= vB) ? 1 : 0;
    }

    @Override
    public final void computeVashya(double moonDegreeA, double moonDegreeB) {
        switch (variant) {
            // Variant 0 reads a table indexed by A's vashya group then B's. The default gives 2
            // only when both share a vashya group and 0 otherwise.
            case 0: {
                int vA = AstroParcelUtil.getVashyaGroup(moonDegreeA);
                int vB = AstroParcelUtil.getVashyaGroup(moonDegreeB);
                vashya = KootaTables.data.getObnolioAstaVashyaMap()[vA][vB];
                break;
            }
            default: {
                vashya = AstroParcelUtil.getVashyaGroup(moonDegreeA) == AstroParcelUtil.getVashyaGroup(moonDegreeB) ? 2 : 0;
            }
        }
    }

    @Override
    public final void computeYoni(double moonDegreeA, double moonDegreeB) {
        int idxA = AstroParcelUtil.getNakshatraIndex(moonDegreeA);
        int yoniIdxA = KootaTables.data.getYoniMap()[idxA];
        horoscopeA.yoni = AstroParcelUtil.getYoniName(yoniIdxA);
        int idxB = AstroParcelUtil.getNakshatraIndex(moonDegreeB);
        int yoniIdxB = KootaTables.data.getYoniMap()[idxB];
        horoscopeB.yoni = AstroParcelUtil.getYoniName(yoniIdxB);
        // The yoni table is indexed with B's yoni first and A's second.
        yoniScore = KootaTables.data.getObnolioYoniMap()[yoniIdxB][yoniIdxA];
    }
}
