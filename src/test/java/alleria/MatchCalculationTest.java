/*
 * Tests for both match calculations and the chart extras around them. Before each test, a small
 * synthetic table set is built and installed in the static KootaTables.data. Fixed birth data for
 * a groom and a bride is then scored with ObnolioScorer (variants 0 and 1) and DasaObnolioScorer,
 * and the checks cover each row score, the total, the verdict, the dosha status, sign-pair doshas,
 * aspects, element balance and ephemeris positions. Several tests change the installed tables in
 * place between two compute calls, so they rely on each compute reading the tables at the time it
 * runs.
 */
package alleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.obnolio.model.AlleriaDetails;
import app.obnolio.model.BirthInfo;
import app.obnolio.model.BirthPlace;
import app.obnolio.model.CalendarDate;
import app.obnolio.model.CompatibilityLevel;
import app.obnolio.model.DashaType;
import app.obnolio.model.DoshaState;
import app.obnolio.model.DoshaStatus;
import app.obnolio.model.ElementBalance;
import app.obnolio.model.ElementScore;
import app.obnolio.model.PlanetElement;
import app.obnolio.model.SynAspect;
import app.obnolio.model.SynCombination;
import app.obnolio.model.SynPlanet;
import app.obnolio.model.SynRole;
import app.obnolio.model.SynScope;
import app.obnolio.model.TimeOfDay;

import au.com.evnelia.obnolio.constants.Planet;
import au.com.evnelia.obnolio.constants.Rasi;
import au.com.evnelia.obnolio.model.EleStatus;
import au.com.evnelia.obnolio.model.ModeStatus;
import au.com.evnelia.obnolio.model.ObnolioData;
import au.com.evnelia.obnolio.model.SynGroup;
import au.com.evnelia.obnolio.model.SynKey;
import au.com.evnelia.obnolio.model.SynMetadata;
import au.com.evnelia.obnolio.model.SynTier;
import au.com.evnelia.obnolio.model.SynType;

import chart.DoshaReport;

import ephemeris.JulianDate;

import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tables.KootaTables;

/**
 * The match calculation on tables made here. The groom (1990-01-08 noon, Chennai) has his Moon in
 * Taurus, nakshatra 3, and Mars in his 9th house; the bride (1992-01-09 noon, Mumbai) her Moon in
 * Aquarius, nakshatra 23, and Mars in her 10th house.
 */
public class MatchCalculationTest {

    /**
     * Rebuilt by makeTables before every test and also installed as KootaTables.data, so changes a
     * test makes do not carry into the next one.
     */
    private ObnolioData tables;

    /**
     * Birth is at 12:00:00 in Asia/Kolkata on the given day of month index 0. The class comment
     * dates these births in January, so this month index is zero-based. A place is attached only
     * when latitude is non-null; longitude is read only in that case. Without a place, the scorer
     * builds no chart.
     */
    static BirthInfo person(int year, int day, Double latitude, Double longitude) {
        BirthInfo info = new BirthInfo();
        info.setName("P" + year);
        info.setBirthDate(new CalendarDate(year, 0, day));
        TimeOfDay time = new TimeOfDay();
        time.setHour(12);
        time.setMinute(0);
        time.setSecond(0);
        info.setBirthTime(time);
        info.setBirthTimeZone("Asia/Kolkata");
        if (latitude != null) {
            BirthPlace place = new BirthPlace();
            place.setLatitude(latitude);
            place.setLongitude(longitude);
            info.setBirthPlace(place);
        }
        return info;
    }

    /**
     * The place flag chooses between the Chennai coordinates and no birthplace at all. The
     * doshaStatusFromBothCharts test shows the no-place case yields UNKNOWN dosha and no aspects.
     */
    public static BirthInfo groom(boolean place) {
        return place ? person(1990, 8, 13.08, 80.27) : person(1990, 8, null, null);
    }

    /**
     * The bride's day is a parameter because moving her birth by days moves her Moon into another
     * sign. For example, signPairDoshasAndTheirCancellation uses days 4, 18, 24 and 2.
     */
    public static BirthInfo bride(int day, boolean place) {
        return place ? person(1992, day, 19.07, 72.88) : person(1992, day, null, null);
    }

    /**
     * The groom goes in as sourceRole and the bride as targetRole. The dasha type picks which
     * scorer the tests use, and the scope picks matching by sign (SIGN) or by degrees (ORB).
     */
    public static SynCombination pair(BirthInfo groom, BirthInfo bride, DashaType system, SynScope scope) {
        SynCombination pair = new SynCombination();
        pair.sourceRole = groom;
        pair.targetRole = bride;
        pair.dashaType = system;
        pair.scope = scope;
        return pair;
    }

    /**
     * Makes placeholder labels such as R0..R11. The tests then read indexes back from the labels;
     * for example, "R1" for the groom is zodiac index 1.
     */
    static String[] names(String prefix, int count) {
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = prefix + i;
        }
        return names;
    }

    /** An n x n table: same on the diagonal, above where the first index is the greater, else below */
    static int[][] square(int n, int same, int above, int below) {
        // Worked example: square(3, 6, 5, 1) gives 6 at [i][i], 5 at [2][0] because the first
        // index is greater, and 1 at [0][2].
        int[][] table = new int[n][n];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                table[i][j] = i == j ? same : i > j ? above : below;
            }
        }
        return table;
    }

    /**
     * Copied into an ArrayList because Collections.nCopies is immutable, and vihangaAndBhuta calls
     * set on these lists.
     */
    static List<Integer> filled(int count, int value) {
        return new ArrayList<>(Collections.nCopies(count, value));
    }

    @Before
    public void makeTables() {
        tables = new ObnolioData();
        tables.setZodiacList(Arrays.asList(names("R", 12)));
        tables.setNakshatraNameLarge(names("N", 27));
        tables.setVarnaName(names("V", 4));
        tables.setGanaName(names("G", 3));
        tables.setNadiName(names("D", 3));
        tables.setYoniNameSK(names("Y", 14));
        // The per-nakshatra maps follow simple patterns. Gana is n / 9, so nakshatras 0-8, 9-17
        // and 18-26 form the three groups; nadi is n % 3, yoni n % 14 and gender n % 2. For the
        // groom's nakshatra 3 this gives gana 0, nadi 0, yoni 3; for the bride's 23 it gives gana
        // 2, nadi 2, yoni 9, matching the labels asserted in
        // ashtakootScoresRowsWithinMaximaByVariant.
        int[] lords = new int[12];
        int[] gana = new int[27];
        int[] nadi = new int[27];
        int[] yoni = new int[27];
        int[] gender = new int[27];
        for (int i = 0; i < 12; i++) {
            lords[i] = Rasi.ofIndex(i).getOwner().ordinal();
        }
        for (int n = 0; n < 27; n++) {
            gana[n] = n / 9;
            nadi[n] = n % 3;
            yoni[n] = n % 14;
            gender[n] = n % 2;
        }
        tables.setObnolioVLord(lords);
        tables.setGanaMap(gana);
        tables.setNadiMap(nadi);
        tables.setYoniMap(yoni);
        // Venus regards Saturn as an enemy, Saturn Venus as neutral; all other lords are friends
        int[][] friends = square(7, 2, 2, 2);
        friends[Planet.VENUS.ordinal()][Planet.SATURN.ordinal()] = 0;
        friends[Planet.SATURN.ordinal()][Planet.VENUS.ordinal()] = 1;
        tables.setObnolioFriend(friends);
        // Yoni scores 4 for the same yoni, 1 where the first index is greater and 3 otherwise; the
        // two gana tables follow the same rule with their own values.
        tables.setObnolioYoniMap(square(14, 4, 1, 3));
        tables.setObnolioAstaGanaMap(square(3, 6, 5, 1));
        tables.setObnolioDasaGanaMap(square(3, 4, 3, 0));
        // Vashya scores 2 on the diagonal, 1 where the first index is smaller and 0 where it is
        // greater.
        double[][] vashya = new double[5][5];
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 5; j++) {
                vashya[i][j] = i == j ? 2 : i < j ? 1 : 0;
            }
        }
        tables.setObnolioAstaVashyaMap(vashya);
        // Rajju groups six consecutive nakshatras by n / 6, so the groom's 3 falls in group 0, the
        // bride's 23 in group 3, and the last group holds only 24-26.
        Map<Integer, List<Integer>> rajju = new HashMap<>();
        for (int n = 0; n < 27; n++) {
            rajju.computeIfAbsent(n / 6, group -> new ArrayList<>()).add(n);
        }
        tables.setRajjuMap(rajju);
        tables.setVedMap(Map.of(0, List.of(0, 9, 18), 1, List.of(3, 12)));
        Map<Integer, List<Integer>> dasaVashya = new HashMap<>();
        // Only sign index 1, the groom's sign, lists a dasa vashya partner, and that partner is
        // 10, the bride's sign. Every other sign maps to an empty list.
        for (int i = 0; i < 12; i++) {
            dasaVashya.put(i, i == 1 ? List.of(10) : List.of());
        }
        tables.setObnolioDasaVashyaMap(dasaVashya);
        tables.setObnolioDasaYoniGender(gender);
        tables.setObnolioDasaYoniMap(Map.of("000", 2, "010", 3, "001", 3, "100", 4, "110", 4, "101", 4));
        // The single enemy pair (0, 1) matches neither chart at first;
        // dasakootScoresRowsWithinMaxima later replaces it with (9, 3), the bride's and groom's
        // yoni.
        tables.setObnolioDasaYoniEnemies(List.of(List.of(0, 1)));
        tables.setObnolioDasaYoniPreys(List.of(List.of(2, 5)));
        tables.setObnolioDasaVedPairs(List.of(List.of(3, 22)));
        tables.setObnolioDasaAcceptableRasiGroup(List.of(Rasi.ARIES));
        // Empty, so a pair sharing one nakshatra scores no Tara until the test adds index 3.
        tables.setTaraSameNakAllowedIndexes(List.of());
        // The four sign-pair maps start empty, so every sign-pair dosha is ABSENT.
        // signPairDoshasAndTheirCancellation fills them through their getters, so these must be
        // mutable EnumMaps.
        tables.setTupleMapShashtaAshtaka(new EnumMap<>(Rasi.class));
        tables.setTupleMapDwiDwadasha(new EnumMap<>(Rasi.class));
        tables.setTupleMapNavaPanchama(new EnumMap<>(Rasi.class));
        tables.setTupleMapSamaSapthama(new EnumMap<>(Rasi.class));
        // All vihanga and bhuta groups are 0 and no groups are opposite. Both people therefore
        // share every group and all three flags come out true. An empty dosha house list makes the
        // dosha ABSENT.
        tables.setVihangaGroups(filled(27, 0));
        tables.setNaksBhutaGroups(filled(27, 0));
        tables.setRasiBhutaGroups(filled(12, 0));
        tables.setBhutaOpposite(List.of());
        tables.setDoshaHouses(List.of());
        // Every planet is DEFAULT tier except Sun and Moon (PRIME) and the ascendant (MAJOR).
        // These tiers feed the aspect strengths asserted in aspectsBySignAndByOrb.
        Map<Planet, SynTier> tiers = new EnumMap<>(Planet.class);
        for (Planet planet : Planet.values()) {
            tiers.put(planet, SynTier.DEFAULT);
        }
        tiers.put(Planet.SUN, SynTier.PRIME);
        tiers.put(Planet.MOON, SynTier.PRIME);
        tiers.put(Planet.ASCENDANT, SynTier.MAJOR);
        tables.setPlanetSynTierMap(tiers);
        // A LinkedHashMap rather than Map.of, so inconjunctOnlyBetweenPrimePlanets can put an
        // Inconjunct entry into it. The tests treat the third argument as the orb, 6 degrees here.
        Map<String, SynMetadata> orbs = new LinkedHashMap<>();
        orbs.put("Conjunction", new SynMetadata(true, 0, 6, "C"));
        tables.setSynMetadataMap(orbs);
        // Sign distance 0 is the only distance mapped to an aspect type. The Saturn-Sun
        // conjunction is moved to the difficult group, and Mars-Saturn conjunctions count as prime
        // tier.
        tables.setSynSignMetadataMap(Map.of(0, SynType.Conjunction));
        tables.setSynGroupOverrideMap(Map.of(SynType.Conjunction, Map.of(SynKey.create(Planet.SATURN, Planet.SUN), SynGroup.DIFFICULT)));
        tables.setSynPrimeTierOverrideMap(Map.of(SynType.Conjunction, Set.of(SynKey.create(Planet.MARS, Planet.SATURN))));
        // Every element pair is GOOD except fi_fi, which is VERY_GOOD. Every mode pair below is
        // GOOD except mu_mu, which is NOT_COMPATIBLE. Both people end up dominant Fire and
        // Mutable, and elementAndModeBalance expects exactly those two overrides.
        Map<String, EleStatus> elements = new HashMap<>();
        for (String a : List.of("fi", "ea", "ai", "wa")) {
            for (String b : List.of("fi", "ea", "ai", "wa")) {
                elements.put(a + "_" + b, EleStatus.GOOD);
            }
        }
        elements.put("fi_fi", EleStatus.VERY_GOOD);
        tables.setSynElementStatusMap(elements);
        Map<String, ModeStatus> modes = new HashMap<>();
        for (String a : List.of("ca", "fi", "mu")) {
            for (String b : List.of("ca", "fi", "mu")) {
                modes.put(a + "_" + b, ModeStatus.GOOD);
            }
        }
        modes.put("mu_mu", ModeStatus.NOT_COMPATIBLE);
        tables.setSynModeStatusMap(modes);
        // The scorers are not given the tables directly; they find them through this static field.
        KootaTables.data = tables;
    }

    /**
     * The scorers return their row-by-row details in the tertiary slot.
     */
    static AlleriaDetails details(AlleriaResult result) {
        return (AlleriaDetails) result.tertiary;
    }

    /** Each row's score against its maximum, then the sum, the percentage and the verdict */
    static void assertRows(AlleriaDetails d, double[][] rows, double score, CompatibilityLevel verdict) {
        // Each row is {expected, computed, maximum}. The computed value must equal the expected
        // one exactly and stay within its maximum, and both systems' maxima must add up to 36.
        double sum = 0;
        int maxima = 0;
        for (double[] row : rows) {
            assertEquals(row[0], row[1], 0.0);
            assertTrue(row[1] <= row[2]);
            sum += row[1];
            maxima += (int) row[2];
        }
        assertEquals(36, maxima);
        assertEquals(score, sum, 0.0);
        assertEquals(score, d.score, 0.0);
        // The rate is the percentage truncated to an int. For example, 25 / 36 * 100 = 69.44 gives
        // 69, and 21 gives 58.
        assertEquals((int) (score / 36 * 100), d.rate);
        assertEquals(verdict, d.verdict);
    }

    @Test
    public void ashtakootScoresRowsWithinMaximaByVariant() {
        // Variant 0 rows add up as 7 + 1 + 1.5 + 1 + 5 + 0.5 + 8 + 1 = 25.
        SynCombination pair = pair(groom(false), bride(9, false), DashaType.ASHTA, SynScope.SIGN);
        AlleriaResult result = new ObnolioScorer(pair, 0).compute();
        AlleriaDetails d = details(result);
        // expected, computed, maximum: raasi from the signs' distance, nadi from the nadi groups
        assertRows(d, new double[][] {
                {7, d.raasiScore, d.raasiMax}, {1, d.yoniScore, d.yoniMax}, {1.5, d.dinaScore, d.dinaMax},
                {1, d.vashyaScore, d.vashyaMax}, {5, d.ganaScore, d.ganaMax}, {0.5, d.grahaScore, d.grahaMax},
                {8, d.nadiValue, d.nadiMax}, {1, d.varnaValue, d.varnaMax}}, 25, CompatibilityLevel.VERY_GOOD);
        // The ashtakoot calculation fills these four extra checks with booleans; the dasakoot test
        // reads the same fields as Integer scores.
        assertEquals(List.of(false, false, false, false), Arrays.asList(d.mahendraValue, d.deerghaValue, d.rajjuValue, d.vedhaValue));
        DoshaState groom = (DoshaState) result.primary;
        DoshaState bride = (DoshaState) result.secondary;
        assertEquals(List.of("G0", "R1", "D0", "N3", "V1", "Y3"),
                List.of(groom.gana, groom.rasiSign, groom.nadi, groom.nakshatra, groom.varna, groom.yoni));
        assertEquals(List.of("G2", "R10", "D2", "N23", "V0", "Y9"),
                List.of(bride.gana, bride.rasiSign, bride.nadi, bride.nakshatra, bride.varna, bride.yoni));

        // Ashtakoot South: Tara counts one way only, Vashya needs the same group, enemy and neutral score 0
        d = details(new ObnolioScorer(pair, 1).compute());
        assertRows(d, new double[][] {
                {7, d.raasiScore, d.raasiMax}, {1, d.yoniScore, d.yoniMax}, {3, d.dinaScore, d.dinaMax},
                {0, d.vashyaScore, d.vashyaMax}, {5, d.ganaScore, d.ganaMax}, {0, d.grahaScore, d.grahaMax},
                {8, d.nadiValue, d.nadiMax}, {1, d.varnaValue, d.varnaMax}}, 25, CompatibilityLevel.VERY_GOOD);
    }

    @Test
    public void dasakootScoresRowsWithinMaxima() {
        // Dasakoot rows add up as 4 + 2 + 3 + 1 + 3 + 1 + 0 + 0 + 5 + 2 = 21, which gives rate 58
        // and AVERAGE. Varna and nadi have no row here, so their maxima stay null.
        AlleriaDetails d = details(new DasaObnolioScorer(pair(groom(false), bride(9, false), DashaType.DASA, SynScope.SIGN)).compute());
        assertRows(d, new double[][] {
                {4, d.raasiScore, d.raasiMax}, {2, d.yoniScore, d.yoniMax}, {3, d.dinaScore, d.dinaMax},
                {1, d.vashyaScore, d.vashyaMax}, {3, d.ganaScore, d.ganaMax}, {1, d.grahaScore, d.grahaMax},
                {0, (Integer) d.mahendraValue, d.mahendraMax}, {0, (Integer) d.deerghaValue, d.deerghaMax},
                {5, (Integer) d.rajjuValue, d.rajjuMax}, {2, (Integer) d.vedhaValue, d.vedhaMax}}, 21, CompatibilityLevel.AVERAGE);
        assertNull(d.varnaMax);
        assertNull(d.nadiMax);
        // an enemy yoni pair cancels the yoni score
        tables.setObnolioDasaYoniEnemies(List.of(List.of(9, 3)));
        assertEquals(0, details(new DasaObnolioScorer(pair(groom(false), bride(9, false), DashaType.DASA, SynScope.SIGN)).compute()).yoniScore, 0.0);
        // the same nakshatra keeps Tara only where the tables allow it
        SynCombination same = pair(groom(false), groom(false), DashaType.DASA, SynScope.SIGN);
        assertEquals(0, details(new DasaObnolioScorer(same).compute()).dinaScore, 0.0);
        tables.setTaraSameNakAllowedIndexes(List.of(3));
        assertEquals(3, details(new DasaObnolioScorer(same).compute()).dinaScore, 0.0);
    }

    @Test
    public void verdictBands() {
        // A null pair is enough because toRating only maps a total to a band. 36.5 lies past the
        // ashtakoot maximum of 36 and gives NONE.
        ObnolioScorer ashta = new ObnolioScorer(null, 0);
        // a half point between two bands keeps the lower one
        assertEquals(List.of(CompatibilityLevel.NOT_COMPATIBLE, CompatibilityLevel.AVERAGE, CompatibilityLevel.AVERAGE,
                        CompatibilityLevel.VERY_GOOD, CompatibilityLevel.EXCELLENT, CompatibilityLevel.NONE),
                List.of(ashta.toRating(17.5), ashta.toRating(24), ashta.toRating(24.5), ashta.toRating(32),
                        ashta.toRating(33), ashta.toRating(36.5)));
        DasaObnolioScorer dasa = new DasaObnolioScorer(null);
        assertEquals(List.of(CompatibilityLevel.AVERAGE, CompatibilityLevel.GOOD, CompatibilityLevel.VERY_GOOD,
                        CompatibilityLevel.EXCELLENT),
                List.of(dasa.toRating(22), dasa.toRating(25), dasa.toRating(26), dasa.toRating(28)));
    }

    @Test
    public void doshaStatusFromBothCharts() {
        // Both charts have places, so houses can be computed. The groom's Mars is in house 9 and
        // the bride's in house 10.
        SynCombination pair = pair(groom(true), bride(9, true), DashaType.ASHTA, SynScope.SIGN);
        AlleriaResult absent = new ObnolioScorer(pair, 0).compute();
        assertEquals(DoshaStatus.ABSENT, details(absent).dosha);
        assertEquals(Boolean.FALSE, ((DoshaState) absent.primary).hasDosha);

        // Listing house 9 marks only the groom, which gives PRESENT. Listing 9 and 10 marks both,
        // and the test expects CANCELLED.
        tables.setDoshaHouses(List.of(9));
        AlleriaResult present = new ObnolioScorer(pair, 0).compute();
        assertEquals(DoshaStatus.PRESENT, details(present).dosha);
        assertEquals(List.of(true, false), List.of(((DoshaState) present.primary).hasDosha, ((DoshaState) present.secondary).hasDosha));

        tables.setDoshaHouses(List.of(9, 10));
        assertEquals(DoshaStatus.CANCELLED, details(new ObnolioScorer(pair, 0).compute()).dosha);

        // without the groom's birthplace no chart is built: no dosha, aspects or elements
        AlleriaResult unknown = new ObnolioScorer(pair(groom(false), bride(9, true), DashaType.ASHTA, SynScope.SIGN), 0).compute();
        assertEquals(DoshaStatus.UNKNOWN, details(unknown).dosha);
        assertNull(((DoshaState) unknown.primary).hasDosha);
        assertNull(unknown.quaternary);
        assertNull(unknown.extra);
    }

    @Test
    public void signPairDoshasAndTheirCancellation() {
        // Every test builds fresh tables in which all four sign-pair maps are empty, so all four
        // doshas are ABSENT.
        DoshaReport none = details(new ObnolioScorer(pair(groom(false), bride(9, false), DashaType.ASHTA, SynScope.SIGN), 0).compute()).doshaReport;
        assertEquals(List.of(DoshaStatus.ABSENT, DoshaStatus.ABSENT, DoshaStatus.ABSENT, DoshaStatus.ABSENT),
                List.of(none.shashtaAshtaka, none.dwiDwadasha, none.navaPanchama, none.samaSapthama));
        // bride's Moon sign counted from the groom's Taurus: 8 Sagittarius, 2 Gemini, 5 Virgo, 7 Scorpio
        int[] days = {4, 18, 24, 2};
        Rasi[] signs = {Rasi.SAGITTARIUS, Rasi.GEMINI, Rasi.VIRGO, Rasi.SCORPIO};
        // Each pass clears one map and puts a single entry into it. Entries left in the maps from
        // earlier passes name the earlier bride's sign, so they do not match the current pair and
        // the other columns stay ABSENT.
        for (int i = 0; i < 4; i++) {
            List<Map<Rasi, Rasi>> tuples = List.of(tables.getTupleMapShashtaAshtaka(), tables.getTupleMapDwiDwadasha(),
                    tables.getTupleMapNavaPanchama(), tables.getTupleMapSamaSapthama());
            SynCombination pair = pair(groom(false), bride(days[i], false), DashaType.ASHTA, SynScope.SIGN);
            for (int j = 0; j < 2; j++) {
                // the (groom, bride) tuple does not cancel; the (bride, groom) tuple does
                tuples.get(i).clear();
                tuples.get(i).put(j == 0 ? Rasi.TAURUS : signs[i], j == 0 ? signs[i] : Rasi.TAURUS);
                DoshaReport report = details(new ObnolioScorer(pair, 0).compute()).doshaReport;
                List<DoshaStatus> expected = new ArrayList<>(Collections.nCopies(4, DoshaStatus.ABSENT));
                expected.set(i, j == 0 ? DoshaStatus.PRESENT : DoshaStatus.CANCELLED);
                assertEquals(expected, List.of(report.shashtaAshtaka, report.dwiDwadasha, report.navaPanchama, report.samaSapthama));
            }
        }
    }

    @Test
    public void vihangaAndBhuta() {
        // Groom nakshatra 3 and bride nakshatra 23 start in vihanga and bhuta group 0, and their
        // signs 1 and 10 also start in group 0.
        SynCombination pair = pair(groom(false), bride(9, false), DashaType.ASHTA, SynScope.SIGN);
        AlleriaDetails same = details(new ObnolioScorer(pair, 0).compute());
        assertEquals(List.of(true, true, true), List.of(same.vih, same.nakshatraBhuta, same.raasiBhuta));
        // After these writes, vihanga groups differ (0 against 1) and nakshatra bhuta groups 1 and
        // 2 are both opposite, so both flags become false. Rasi bhuta groups 1 and 3 differ, but 3
        // is not in the opposite list, so raasiBhuta stays true.
        tables.getVihangaGroups().set(23, 1);
        tables.getNaksBhutaGroups().set(3, 1);
        tables.getNaksBhutaGroups().set(23, 2);
        tables.getRasiBhutaGroups().set(1, 1);
        tables.getRasiBhutaGroups().set(10, 3);
        // different groups are incompatible only when both are opposite groups
        tables.setBhutaOpposite(List.of(1, 2));
        AlleriaDetails apart = details(new ObnolioScorer(pair, 0).compute());
        assertEquals(List.of(false, false, true), List.of(apart.vih, apart.nakshatraBhuta, apart.raasiBhuta));
    }

    /**
     * Rebuilds the key from the aspect's own planet order.
     */
    static SynKey key(SynAspect aspect) {
        return SynKey.create(aspect.pair.getPlanetA(), aspect.pair.getPlanetB());
    }

    @Test
    public void aspectsBySignAndByOrb() throws Exception {
        // The aspect result sits in the overall result's quaternary slot. 11 easy plus 1 difficult
        // gives the 12 same-sign pairs.
        AlleriaResult bySign = (AlleriaResult) new ObnolioScorer(pair(groom(true), bride(9, true), DashaType.ASHTA, SynScope.SIGN), 0).compute().quaternary;
        // same-sign pairs: 9 in Sagittarius, Venus-Mars, Saturn-Venus, the ascendants; Sun-Saturn is made difficult
        assertEquals(11, bySign.getGroupCount(SynGroup.EASY));
        assertEquals(1, bySign.getGroupCount(SynGroup.DIFFICULT));
        Set<SynAspect> difficult = ((Map<SynGroup, Map<SynType, Set<SynAspect>>>) bySign.primary).get(SynGroup.DIFFICULT).get(SynType.Conjunction);
        // The override at makeTables names SATURN first, but the key built from the difficult
        // aspect is expected to equal one built with SUN first.
        assertEquals(SynKey.create(Planet.SUN, Planet.SATURN), key(difficult.iterator().next()));
        // a pair of planets survives serialization
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(difficult.iterator().next().pair);
        assertEquals(difficult.iterator().next().pair,
                new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject());
        // strengths: tier means, Mars-Saturn raised to prime
        assertEquals(Map.of(SynGroup.EASY, 19, SynGroup.DIFFICULT, 2), bySign.tertiary);
        assertEquals(CompatibilityLevel.NOT_COMPATIBLE, bySign.quaternary);
        assertEquals(CompatibilityLevel.EXCELLENT, bySign.extra);

        // Matching by degrees instead of signs drops the easy count from 11 to 4 and the easy
        // strength from 19 to 7, while the single difficult Sun-Saturn aspect and its strength 2
        // stay.
        AlleriaResult byOrb = (AlleriaResult) new ObnolioScorer(pair(groom(true), bride(9, true), DashaType.ASHTA, SynScope.ORB), 0).compute().quaternary;
        // within 6 degrees: Sun with Sun, Mercury and Saturn, Venus with Mars, Saturn with Venus
        assertEquals(4, byOrb.getGroupCount(SynGroup.EASY));
        assertEquals(1, byOrb.getGroupCount(SynGroup.DIFFICULT));
        assertEquals(Map.of(SynGroup.EASY, 7, SynGroup.DIFFICULT, 2), byOrb.tertiary);
        assertEquals(CompatibilityLevel.VERY_GOOD, byOrb.extra);
    }

    @Test
    public void inconjunctOnlyBetweenPrimePlanets() {
        // Sign distance 5 is now the only mapped distance, and it maps to Inconjunct with a 3
        // degree orb around 150. No Conjunction applies in this test.
        tables.setSynSignMetadataMap(Map.of(5, SynType.Inconjunct));
        tables.getSynMetadataMap().put("Inconjunct", new SynMetadata(true, 150, 3, "I"));
        SynPlanet sun = new SynPlanet(Planet.SUN, SynRole.X);
        SynPlanet moon = new SynPlanet(Planet.MOON, SynRole.Y);
        SynPlanet mars = new SynPlanet(Planet.MARS, SynRole.X);
        SynPlanet venus = new SynPlanet(Planet.VENUS, SynRole.Y);
        // Worked cases: 161 - 10 = 151, and 141 - 350 + 360 = 151, both 1 degree from 150. 220 and
        // 71 are 149 apart, with sign 7 counted back five signs to sign 2. Mars and Venus get no
        // aspect because neither is PRIME and the Mars-Saturn override covers only conjunctions.
        for (int variant = 0; variant < 2; variant++) {
            VariantAspectCalculator calculator = new VariantAspectCalculator(variant);
            // five signs or 150 degrees apart, also across 0 degrees and counted back from the other planet
            for (double[] degrees : new double[][] {{10, 161}, {350, 141}, {220, 71}}) {
                AlleriaResult aspect = calculator.createAspect(sun, moon, degrees[0], degrees[1]);
                assertEquals(SynType.Inconjunct, aspect.tertiary);
                assertEquals(SynGroup.DIFFICULT, aspect.quaternary);
                assertEquals(3.0, (Double) aspect.secondary, 0.0);
                assertNull(calculator.createAspect(mars, venus, degrees[0], degrees[1]));
            }
        }
        // by orb, 146 degrees is outside 150 +- 3; by sign it is still five signs
        assertNull(new VariantAspectCalculator(0).createAspect(sun, moon, 10.0, 156.0));
        assertEquals(SynType.Inconjunct, new VariantAspectCalculator(1).createAspect(sun, moon, 10.0, 156.0).tertiary);
    }

    @Test
    public void elementAndModeBalance() {
        // The balance result sits in the extra slot. Its primary is the per-element map, its
        // secondary the overall level, its tertiary the element-pair status and its quaternary the
        // mode-pair status.
        AlleriaResult result = new ObnolioScorer(pair(groom(true), bride(9, true), DashaType.ASHTA, SynScope.SIGN), 0).compute();
        AlleriaResult balance = (AlleriaResult) result.extra;
        Map<PlanetElement, ElementScore> scores = (Map<PlanetElement, ElementScore>) balance.primary;
        // of ten points, bride then groom: fire 5 and 3, earth 1 and 3, air 2 and 1, water 2 and 3
        List<Object> expected = List.of(ElementBalance.Elevated, 50, 30, ElementBalance.Moderate, 10, 30,
                ElementBalance.Deficient, 20, 10, ElementBalance.Moderate, 20, 30);
        // Iterating PlanetElement.values() fixes the order of the actual list, so the expected
        // list must follow the enum's declaration order.
        List<Object> actual = new ArrayList<>();
        for (PlanetElement element : PlanetElement.values()) {
            ElementScore score = scores.get(element);
            actual.addAll(List.of(score.balance, score.firstShare, score.secondShare));
        }
        assertEquals(expected, actual);
        // The tertiary VERY_GOOD comes from the fi_fi entry and the quaternary NOT_COMPATIBLE from
        // the mu_mu entry, because both charts are dominant Fire and Mutable.
        assertEquals(CompatibilityLevel.AVERAGE, balance.secondary);
        assertEquals(EleStatus.VERY_GOOD, balance.tertiary);
        assertEquals(ModeStatus.NOT_COMPATIBLE, balance.quaternary);
        assertEquals(CompatibilityLevel.GOOD, balance.extra);
        DoshaState groom = (DoshaState) result.primary;
        DoshaState bride = (DoshaState) result.secondary;
        assertEquals(List.of("Fire", "Mutable", "Fire", "Mutable"),
                List.of(groom.dominantElement, groom.dominantMode, bride.dominantElement, bride.dominantMode));
    }

    @Test
    public void moonRahuAndKetuFromTheEphemeris() {
        // Meeus, Astronomical Algorithms, example 47.a: 1992 April 12 0h, Moon 133.1627, mean node
        // 274.4007 (tropical); Lahiri's ayanamsa then 23.745
        AlleriaResult positions = new AlleriaResult(new JulianDate(1992, 4, 12, 0.0));
        positions.computePlanetPositions();
        Map<Planet, Double> longitudes = (Map<Planet, Double>) positions.tertiary;
        // The expected values are tropical positions minus 23.745, checked to within 1 degree:
        // Moon 109.4177 and Rahu 250.6557.
        assertEquals(133.1627 - 23.745, longitudes.get(Planet.MOON), 1.0);
        assertEquals(274.4007 - 23.745, longitudes.get(Planet.RAHU), 1.0);
        // The quaternary map holds speeds and the extra map holds a per-planet flag. Rahu must
        // move backwards and its flag must be TRUE.
        assertTrue((Double) ((Map) positions.quaternary).get(Planet.RAHU) < 0);
        assertEquals(Boolean.TRUE, ((Map) positions.extra).get(Planet.RAHU));
        // Ketu must sit exactly opposite Rahu, wrapped into 0-360. For example, 250.6557 + 180 =
        // 430.6557, which wraps to 70.6557.
        assertEquals((longitudes.get(Planet.RAHU) + 180) % 360, longitudes.get(Planet.KETU), 1e-9);
    }
}
