/*
 * Scores a pair of moon longitudes under the Dasakoot scheme. Each compute method turns the two
 * degrees into nakshatra or rasi indexes through AstroParcelUtil and looks up KootaTables. It then
 * writes a per-koota score into inherited fields and, in some methods, a name onto horoscopeA and
 * horoscopeB. computeTotal reads those score fields and adds them into bindus, so it only gives a
 * full result after the other compute methods have run. toRating maps a total to a
 * CompatibilityLevel. Varna and nadi are zeroed rather than scored.
 */
package alleria;

import au.com.evnelia.obnolio.constants.Rasi;

import app.obnolio.model.CompatibilityLevel;
import app.obnolio.model.SynCombination;

import java.util.List;

import tables.KootaTables;
import app.astro.util.AstroParcelUtil;

/**
 * {@link DasaObnolioScorer} implements Dasakoot
 */
public final class DasaObnolioScorer extends AlleriaCalculator {

    /**
     * Hands the combination to AlleriaCalculator; no score is computed in this constructor.
     */
    public DasaObnolioScorer(SynCombination source) {
        super(source);
    }

    /**
     * Maps a total onto fixed bands: below 18 is NOT_COMPATIBLE, 18 to 22 AVERAGE, 23 to 25 GOOD,
     * 26 to 27 VERY_GOOD and 28 to 36 EXCELLENT. For example 24 gives GOOD. A value that matches
     * none of these ranges, such as one above 36, keeps the starting NONE.
     */
    @Override
    public final CompatibilityLevel toRating(double points) {
        CompatibilityLevel rating = CompatibilityLevel.NONE;
        if (points < 18) {
            rating = CompatibilityLevel.NOT_COMPATIBLE;
        } else if ((points >= 18) && (points <= 22)) {
            rating = CompatibilityLevel.AVERAGE;
        } else if ((points >= 23) && (points <= 25)) {
            rating = CompatibilityLevel.GOOD;
        } else if ((points >= 26) && (points <= 27)) {
            rating = CompatibilityLevel.VERY_GOOD;
        } else if ((points >= 28) && (points <= 36)) {
            rating = CompatibilityLevel.EXCELLENT;
        }
        return rating;
    }

    /**
     * Maximum points of each obnolio.
     */
    @Override
    public final void computeMaxima() {
        // The ten maxima add up to 2 + 3 + 4 + 5 + 4 + 7 + 2 + 2 + 2 + 5 = 36, the top of the
        // EXCELLENT band in toRating. Varna and nadi are not given a maximum here because both
        // always score 0.
        maxVashya = 2;
        maxTara = 3;
        maxYoni = 4;
        maxGrahaMaitri = 5;
        maxGana = 4;
        maxRaasi = 7;
        maxMahendra = 2;
        maxDeergha = 2;
        maxVedha = 2;
        maxRajju = 5;
    }

    @Override
    public final void computeNadi(double moonDegreeA, double moonDegreeB) {
        // Nadi is not scored in this scheme, but it is still reset so that the total in
        // computeTotal includes a defined 0.
        nadiScore = 0.0;
    }

    @Override
    public final void computeGana(double moonDegreeA, double moonDegreeB) {
        int nakA = AstroParcelUtil.getNakshatraIndex(moonDegreeA);
        int ganaIdxA = KootaTables.data.getGanaMap()[nakA];
        horoscopeA.gana = KootaTables.data.getGanaName()[ganaIdxA];
        int nakB = AstroParcelUtil.getNakshatraIndex(moonDegreeB);
        int ganaIdxB = KootaTables.data.getGanaMap()[nakB];
        horoscopeB.gana = KootaTables.data.getGanaName()[ganaIdxB];
        // The score table is indexed with B's gana first and A's second, so swapping the two
        // people can change the result unless the table is symmetric.
        gana = KootaTables.data.getObnolioDasaGanaMap()[ganaIdxB][ganaIdxA];
    }

    @Override
    public final void computeGrahaMaitri(double moonDegreeA, double moonDegreeB) {
        int rasiA = AstroParcelUtil.getRashiIndex(moonDegreeA);
        horoscopeA.rasiSign = AstroParcelUtil.getZodiacName(rasiA);
        int rasiB = AstroParcelUtil.getRashiIndex(moonDegreeB);
        horoscopeB.rasiSign = AstroParcelUtil.getZodiacName(rasiB);
        // Friendship is looked up in both directions between the lords of the two moon signs, and
        // the ladder below expects each result to be 0, 1 or 2.
        int grahaAB = AstroParcelUtil.getObnolioFriendship(AstroParcelUtil.getRashiLord(rasiA), AstroParcelUtil.getRashiLord(rasiB));
        int grahaBA = AstroParcelUtil.getObnolioFriendship(AstroParcelUtil.getRashiLord(rasiB), AstroParcelUtil.getRashiLord(rasiA));
        grahaMaitri = 0;
        // Scores 5 for 2 and 2, 4 for 2 and 1, 3 for 1 and 1, 2 for 2 and 0, 1 for 1 and 0, and 0
        // for 0 and 0, whichever side holds which value. Any other pair keeps the 0 set above.
        if (grahaAB == 2 && grahaBA == 2) {
            grahaMaitri = 5;
        } else if (grahaAB == 2 && grahaBA == 1 || grahaBA == 2 && grahaAB == 1) {
            grahaMaitri = 4;
        } else if (grahaAB == 1 && grahaBA == 1) {
            grahaMaitri = 3;
        } else if (grahaAB == 2 && grahaBA == 0 || grahaAB == 0 && grahaBA == 2) {
            grahaMaitri = 2;
        } else if (grahaAB == 0 && grahaBA == 1 || grahaBA == 0 && grahaAB == 1) {
            grahaMaitri = 1;
        } else if (grahaAB == 0 && grahaBA == 0) {
            grahaMaitri = 0;
        }
    }

    @Override
    public final void computeExtraKootas(double moonDegreeA, double moonDegreeB) {
        int nakA = AstroParcelUtil.getNakshatraIndex(moonDegreeA);
        int nakB = AstroParcelUtil.getNakshatraIndex(moonDegreeB);
        // Counts forward from B's nakshatra to A's around the circle of 27, so indexes in 0 to 26
        // give a distance in 0 to 26. For example nakA 2 and nakB 20 give -18 + 27 = 9.
        int distance = (nakA - nakB);
        if (distance < 0) {
            distance += 27;
        }
        // Mahendra gives 2 only for the listed distances, and 18 is not among them. The distance 9
        // above scores 2 here but 0 for deergha, which needs 13 or more.
        mahendra = ((distance == 3) || (distance == 6) || (distance == 9) || (distance == 12) ||
                (distance == 15) || (distance == 21) || (distance == 24)) ? 2 : 0;
        deergha = (distance >= 13) ? 2 : 0;
        // Rajju scores 5 when the two nakshatras fall in different rajju groups and 0 when they
        // share one.
        rajju = (AstroParcelUtil.getRajjuIndex(nakA) == AstroParcelUtil.getRajjuIndex(nakB)) ? 0 : 5;
        // Vedha starts at the full 2 and drops to 0 only when one listed pair holds both
        // nakshatras. The same nakshatra on both sides skips the search and keeps 2.
        vedha = 2;
        if (nakB != nakA) {
            for (List<Integer> vedaPair : KootaTables.data.getObnolioDasaVedPairs()) {
                if (vedaPair.contains(nakA) && vedaPair.contains(nakB)) {
                    vedha = 0;
                    break;
                }
            }
        }
    }

    @Override
    public final void computeRaasi(double moonDegreeA, double moonDegreeB) {
        int rashiA = AstroParcelUtil.getRashiIndex(moonDegreeA);
        int rashiB = AstroParcelUtil.getRashiIndex(moonDegreeB);
        // Java's remainder keeps the sign of the left operand, so a negative difference is moved
        // up by 12. For example rasi 1 against rasi 5 gives -4, then 8, which scores 7.
        int signDistance = (rashiA - rashiB) % 12;
        if (signDistance < 0) {
            signDistance += 12;
        }
        raasiScore = 0.0;
        if (signDistance == 0 || signDistance == 4 || signDistance == 6 || signDistance == 8) {
            raasiScore = 7.0;
        } else if (signDistance == 2 || signDistance == 10) {
            raasiScore = 5.0;
        } else if (signDistance == 3 || signDistance == 9) {
            raasiScore = 4.0;
        } else if (signDistance == 1 || signDistance == 11 || signDistance == 5 || signDistance == 7) {
            if (KootaTables.data.getObnolioDasaAcceptableRasiGroup().contains(Rasi.ofIndex(rashiA)) &&
                    KootaTables.data.getObnolioDasaAcceptableRasiGroup().contains(Rasi.ofIndex(rashiB))) {
                raasiScore = 3.0;
            }
        }
    }

    @Override
    public final void computeTara(double moonDegreeA, double moonDegreeB) {
        tara = 0;
        int nakA = AstroParcelUtil.getNakshatraIndex(moonDegreeA);
        horoscopeA.nakshatra = AstroParcelUtil.getNakshatraName(nakA);
        int nakB = AstroParcelUtil.getNakshatraIndex(moonDegreeB);
        horoscopeB.nakshatra = AstroParcelUtil.getNakshatraName(nakB);
        // Counts from B's nakshatra to A's inclusive and reduces the count modulo 9; a result of
        // 3, 5 or 7 scores 0 and any other scores 3. For example nakA 5 and nakB 2 give 3 + 1 = 4,
        // scoring 3, while nakA 1 and nakB 26 give -25 + 27 + 1 = 3, scoring 0. Only the count
        // from B to A is used.
        int taraA = nakA - nakB;
        if (taraA < 0) {
            taraA = 27 + taraA;
        }
        taraA += 1;
        taraA %= 9;
        if (taraA != 3 && taraA != 5 && taraA != 7) {
            tara = 3.0;
        }
        // The same nakshatra scores nothing unless it is in the allowed list.
        if (nakA == nakB && !KootaTables.data.getTaraSameNakAllowedIndexes().contains(nakB)) {
            tara = 0.0;
        }
    }

    @Override
    public final void computeTotal() {
        // The extra koota fields are cast to Integer, so they must hold boxed ints, which
        // computeExtraKootas sets as 0, 2 or 5. A null or a different type would fail at this line.
        bindus = tara + gana + yoniScore + raasiScore + grahaMaitri + vashya + (Integer) rajju + (Integer) vedha
                + (Integer) mahendra + (Integer) deergha;
    }

    @Override
    public final void computeVarna(double moonDegreeA, double moonDegreeB) {
        // Varna Obnolio is not used in Dasakoota
        varnaScore = 0;
    }

    @Override
    public final void computeVashya(double moonDegreeA, double moonDegreeB) {
        int vA = AstroParcelUtil.getRashiIndex(moonDegreeA);
        int vB = AstroParcelUtil.getRashiIndex(moonDegreeB);
        vashya = 0;
        // Each direction in which one sign's vashya list holds the other sign adds 1, so the score
        // is 0, 1 or 2. For example, if A's list holds B but not the reverse, the score is 1.
        if (KootaTables.data.getObnolioDasaVashyaMap().get(vA).contains(vB)) {
            vashya += 1.0;
        }
        if (KootaTables.data.getObnolioDasaVashyaMap().get(vB).contains(vA)) {
            vashya += 1.0;
        }
    }

    @Override
    public final void computeYoni(double moonDegreeA, double moonDegreeB) {
        int idxA = AstroParcelUtil.getNakshatraIndex(moonDegreeA);
        int yIdxA = KootaTables.data.getYoniMap()[idxA];
        int idxB = AstroParcelUtil.getNakshatraIndex(moonDegreeB);
        int yIdxB = KootaTables.data.getYoniMap()[idxB];
        // The gender table is indexed by nakshatra, not by yoni index.
        int gA = KootaTables.data.getObnolioDasaYoniGender()[idxA];
        int gB = KootaTables.data.getObnolioDasaYoniGender()[idxB];
        // Key: same yoni, then A male with B female, then A female with B male
        String lhs = ((yIdxA == yIdxB) ? "1" : "0") +
                ((gA == 1 && gB == 0) ? "1" : "0") +
                ((gA == 0 && gB == 1) ? "1" : "0");
        // The key is, for example, "110" for the same yoni with A in gender 1 and B in gender 0,
        // or "000" for different yonis with equal genders.
        yoniScore = KootaTables.data.getObnolioDasaYoniMap().get(lhs);
        // Enemy and prey pairs only matter when the yonis differ and the base score is not 0. A
        // pair holding both yonis sets the score to 0 and ends that search.
        if (yIdxA != yIdxB && yoniScore != 0) {
            for (List<Integer> enemyPair : KootaTables.data.getObnolioDasaYoniEnemies()) {
                if (enemyPair.contains(yIdxA) && enemyPair.contains(yIdxB)) {
                    yoniScore = 0;
                    break;
                }
            }
        }
        if (yIdxA != yIdxB && yoniScore != 0) {
            for (List<Integer> preyPair : KootaTables.data.getObnolioDasaYoniPreys()) {
                if (preyPair.contains(yIdxA) && preyPair.contains(yIdxB)) {
                    yoniScore = 0;
                    break;
                }
            }
        }
        // The yoni names are written after scoring and do not affect it.
        horoscopeA.yoni = AstroParcelUtil.getYoniName(yIdxA);
        horoscopeB.yoni = AstroParcelUtil.getYoniName(yIdxB);
    }
}
