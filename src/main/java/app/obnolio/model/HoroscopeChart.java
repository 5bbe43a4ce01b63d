/*
 * Builds a chart from planet longitudes and house cusps in a single constructor pass. It first
 * fills, for every Varga, a sign number 1..12 for each planet from SUN to ASCENDANT. It then reads
 * the RASI and BHAVA entries of that table to derive each planet's Rasi, nakshatra pada, house
 * counted from the ascendant sign, cusp House and degree within its sign. Planets other than nodes
 * and the ascendant are ranked by that degree into Karaka values, and a benefic flag is set per
 * planet. The results sit in loosely typed public fields, so readers must cast them back to the
 * EnumMap types the constructor creates.
 */
package app.obnolio.model;

import au.com.evnelia.obnolio.constants.Planet;
import au.com.evnelia.obnolio.constants.Rasi;

import app.astrology.obnolio.Karaka;
import app.astrology.obnolio.Nakshatra;
import app.astrology.obnolio.Paksha;
import app.astrology.obnolio.Varga;
import util.SortablePair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

public final class HoroscopeChart
{
    /**
     * The caller's longitude map itself, stored as passed and given an ASCENDANT entry by the
     * constructor; getLongitude casts it back to an EnumMap.
     */
    public Serializable longitudes;
    public Object wheel;
    /**
     * Longitude modulo 30 per planet, which is also the value the Karaka ranking sorts on.
     */
    public Serializable degreeInSign;
    /**
     * Karaka per planet, by descending degree in sign; nodes and the ascendant get no entry.
     */
    public Serializable rankByPlanet;
    /**
     * EnumMap from each Varga to a map of planet to sign number 1..12.
     */
    public Serializable divisionalSigns;
    /**
     * Boolean per planet; ASCENDANT never gets an entry, so looking it up returns null.
     */
    public Object beneficByPlanet;
    public Map padaByPlanet;
    /**
     * Rasi per planet, taken from the RASI divisional sign.
     */
    public Object rasiByPlanet;
    /**
     * House object from cusps.houses per planet, chosen from the BHAVA divisional sign.
     */
    public Serializable bhavaByPlanet;
    /**
     * House number per planet, counted from the ascendant's sign using the RASI divisional sign.
     */
    public Serializable houseByPlanet;

    /**
     * Precondition: map must hold a longitude for every planet in the SUN..ASCENDANT range except
     * ASCENDANT, which is written from cusps; a missing entry makes doubleValue throw a
     * NullPointerException. rasiNo below is 1..12 only for longitudes in [0, 360).
     */
    public HoroscopeChart(EnumMap<Planet, Double> map, ChartHouses cusps) {
        this.wheel = new Circle(12);
        this.longitudes = map;
        // The ascendant goes into the caller's map before the loops, because both loops read it
        // like any other planet.
        map.put(Planet.ASCENDANT, Double.valueOf(cusps.ascendant));

        // sign (1..12) of every planet in every divisional chart
        EnumMap<Varga, Map<Planet, Integer>> signsByChart = new EnumMap<Varga, Map<Planet, Integer>>(Varga.class);
        for (Varga chart : Varga.values()) {
            EnumMap<Planet, Integer> signs = new EnumMap<Planet, Integer>(Planet.class);
            for (Planet planet : EnumSet.range(Planet.SUN, Planet.ASCENDANT)) {
                double longitude = map.get(planet).doubleValue();
                int division = chart.getDivision();
                double divisionWidth = 30.0 / division;
                // rasiNo is the 1-based sign holding the longitude and part the 0-based division
                // inside it; e.g. longitude 40 in a 16-part chart gives width 1.875, rasiNo 2 and
                // part 5 (10 / 1.875 = 5.33).
                int rasiNo = (int) (longitude / 30.0) + 1;
                int part = (int) (longitude % 30.0 / divisionWidth);
                int sign;
                // Counts part onward from a start sign set by which group of every-third signs
                // rasiNo falls in; continuing the example, sign 2 starts at 5, so 5 + 5 gives sign
                // 10.
                if (division == 8 || division == 16 || division == 45) {
                    int start;
                    switch (rasiNo) {
                        case 1:
                        case 4:
                        case 7:
                        case 10:
                            start = 1;
                            break;
                        case 2:
                        case 5:
                        case 8:
                        case 11:
                            start = 5;
                            break;
                        case 3:
                        case 6:
                        case 9:
                        case 12:
                            start = 9;
                            break;
                        default:
                            start = 0;
                            break;
                    }
                    sign = (start + part) % 12;
                } else if (division == 20) {
                    int start;
                    switch (rasiNo) {
                        case 1:
                        case 4:
                        case 7:
                        case 10:
                            start = 1;
                            break;
                        case 2:
                        case 5:
                        case 8:
                        case 11:
                            start = 9;
                            break;
                        case 3:
                        case 6:
                        case 9:
                        case 12:
                            start = 5;
                            break;
                        default:
                            start = 0;
                            break;
                    }
                    sign = (start + part) % 12;
                } else if (division == 24) {
                    // Even signs count from 4 and odd signs from 5.
                    sign = (part + (rasiNo % 2 == 0 ? 4 : 5)) % 12;
                } else if (division == 27) {
                    int start;
                    switch (rasiNo) {
                        case 1:
                        case 5:
                        case 9:
                            start = 1;
                            break;
                        case 2:
                        case 6:
                        case 10:
                            start = 4;
                            break;
                        case 3:
                        case 7:
                        case 11:
                            start = 7;
                            break;
                        case 4:
                        case 8:
                        case 12:
                            start = 10;
                            break;
                        default:
                            start = 0;
                            break;
                    }
                    sign = (start + part) % 12;
                } else if (division == 30) {
                    sign = rasiNo;
                    if (rasiNo % 2 == 0) {
                        if (part < 5.0) {
                            sign = 2;
                        } else if (5.0 <= part && part < 12.0) {
                            sign = 6;
                        } else if (12.0 <= part && part < 20.0) {
                            sign = 12;
                        } else if (20.0 <= part && part < 25.0) {
                            sign = 10;
                        } else if (25.0 <= part && part < 30.0) {
                            sign = 8;
                        }
                    } else if (part < 5.0) {
                        sign = 1;
                    } else if (5.0 <= part && part < 10.0) {
                        sign = 11;
                    } else if (10.0 <= part && part < 18.0) {
                        sign = 9;
                    } else if (18.0 <= part && part < 25.0) {
                        sign = 3;
                    } else if (25.0 <= part && part < 30.0) {
                        sign = 7;
                    }
                } else if (division == 6 || division == 40) {
                    // Odd signs count from 1 and even signs from 7.
                    sign = (rasiNo % 2 == 0 ? part + 7 : part + 1) % 12;
                } else if (division == 12 || division == 60) {
                    // Counts from the planet's own sign: longitude 95 in a 12-part chart has sign
                    // index 3 and part 2 (5 / 2.5), giving (3 + 2) % 12 + 1 = 6.
                    sign = ((int) (longitude / 30.0) + part) % 12 + 1;
                } else if (division == 0) {
                    // house chart: find the house whose span holds the longitude
                    Rasi ascendantRasi = Rasi.ofDeg(cusps.ascendant);
                    House[] houses = cusps.houses;
                    double start = houses[0].startLongitude;
                    // Longitudes before the first cusp are shifted by 360 so a span wrapping past
                    // 0 degrees still contains them.
                    if (longitude < start) {
                        longitude += 360.0;
                    }
                    int houseIndex = -1;
                    for (House house : houses) {
                        double end = house.extent + start;
                        // Both bounds are inclusive and the walk stops at the first match, so a
                        // longitude exactly on a cusp lands in the earlier house.
                        if (longitude <= end && longitude >= start) {
                            houseIndex = house.houseNumber - 1;
                            break;
                        }
                        start = end;
                    }
                    // houseIndex is zero-based and stays -1 if no span matched; it is passed to
                    // absolute on the ascendant's Rasi, and that result's ordinal becomes the
                    // 1-based sign.
                    sign = ascendantRasi.absolute(houseIndex).ordinal() + 1;
                } else if (division == 1 || division == 9) {
                    // For division 1 the width is 30, so this reduces to rasiNo; in a 9-part chart
                    // longitude 45 gives 13.5, 13.5 % 12 = 1.5, truncated to 1, sign 2.
                    sign = (int) (longitude / divisionWidth % 12.0) + 1;
                } else if (division == 2) {
                    // Whole degrees in the sign; only signs 4 or 5 result, odd signs giving 5 then
                    // 4 across their halves and even signs 4 then 5.
                    double degree = (int) longitude % 30;
                    sign = rasiNo;
                    int parity = sign % 2;
                    if (degree < 15.0 && parity == 0) {
                        sign = 4;
                    }
                    if (degree < 15.0 && parity > 0) {
                        sign = 5;
                    }
                    if (degree >= 15.0 && parity == 0) {
                        sign = 5;
                    }
                    if (degree >= 15.0 && parity > 0) {
                        sign = 4;
                    }
                } else if (division == 3) {
                    // index starts as the 0-based sign and adds 1, 5 or 9 by third, landing on the
                    // sign itself, the fifth or the ninth from it; e.g. longitude 75 (index 2,
                    // degree 15) gives 7.
                    int index = (int) (longitude / 30.0);
                    double degree = longitude % 30.0;
                    if (0.0 <= degree && degree < 10.0) {
                        index++;
                    }
                    if (10.0 <= degree && degree < 20.0) {
                        index += 5;
                    }
                    if (20.0 <= degree && degree <= 30.0) {
                        index += 9;
                    }
                    sign = index % 12;
                } else if (division == 4) {
                    // Quarters step three signs at a time from the planet's own sign.
                    sign = (part * 3 + (int) (longitude / 30.0)) % 12 + 1;
                } else if (division == 5) {
                    // part is 0..4 for a longitude within one sign, so index is 1..5.
                    int index = part + 1;
                    if (rasiNo % 2 != 0) {
                        switch (index) {
                            case 1:
                                sign = 1;
                                break;
                            case 2:
                                sign = 11;
                                break;
                            case 3:
                                sign = 9;
                                break;
                            case 4:
                                sign = 3;
                                break;
                            case 5:
                                sign = 7;
                                break;
                            default:
                                sign = rasiNo;
                                break;
                        }
                    } else {
                        switch (index) {
                            case 1:
                                sign = 2;
                                break;
                            case 2:
                                sign = 6;
                                break;
                            case 3:
                                sign = 12;
                                break;
                            case 4:
                                sign = 10;
                                break;
                            case 5:
                                sign = 8;
                                break;
                            default:
                                sign = rasiNo;
                                break;
                        }
                    }
                } else if (division == 7 || division == 10) {
                    // Odd signs count from the sign itself; even signs first add 6 for division 7
                    // or 8 for division 10. E.g. division 7 at longitude 40: rasiNo 2, part 2,
                    // total 2 + 2 + 6 = 10.
                    int total = rasiNo + part;
                    if (rasiNo % 2 == 0) {
                        total += division == 7 ? 6 : 8;
                    }
                    sign = total % 12;
                } else if (division == 11) {
                    // Counts backward from 12: part 0 gives 12, part 10 gives 2.
                    sign = 12 - part;
                } else {
                    // Any other division sets 0, which the step below turns into 12.
                    sign = 0;
                }
                // The modulo formulas yield 0 for the twelfth sign, so 0 becomes 12 to keep every
                // sign in 1..12.
                if (sign == 0) {
                    sign = 12;
                }
                signs.put(planet, Integer.valueOf(sign));
            }
            signsByChart.put(chart, signs);
        }
        this.divisionalSigns = signsByChart;
        EnumMap<Planet, Rasi> rasis = new EnumMap<Planet, Rasi>(Planet.class);
        this.rasiByPlanet = rasis;
        EnumMap<Planet, NakshatraPada> padas = new EnumMap<Planet, NakshatraPada>(Planet.class);
        this.padaByPlanet = padas;
        EnumMap<Planet, House> bhavas = new EnumMap<Planet, House>(Planet.class);
        this.bhavaByPlanet = bhavas;
        EnumMap<Planet, Integer> houses = new EnumMap<Planet, Integer>(Planet.class);
        this.houseByPlanet = houses;
        EnumMap<Planet, Double> degrees = new EnumMap<Planet, Double>(Planet.class);
        this.degreeInSign = degrees;
        EnumMap<Planet, Karaka> ranks = new EnumMap<Planet, Karaka>(Planet.class);
        this.rankByPlanet = ranks;
        ArrayList<SortablePair> rankedPlanets = new ArrayList<SortablePair>();
        // The ascendant's 1-based sign is the origin for both house counts below.
        int ascendantSign = Rasi.ofDeg(cusps.ascendant).ordinal() + 1;
        for (Planet planet : EnumSet.range(Planet.SUN, Planet.ASCENDANT)) {
            rasis.put(planet, Rasi.ofIndex(signsByChart.get(Varga.RASI).get(planet).intValue() - 1));
            double longitude = getLongitude(planet);
            NakshatraPada pada = new NakshatraPada();
            pada.nakshatra = Nakshatra.ofDeg(longitude);
            // Each pada spans 10/3 degrees and four repeat per nakshatra, so this gives 1..4;
            // longitude 5 gives 1.5, truncated to 1, pada 2.
            pada.pada = (int) (longitude / 3.3333333333333335d) % 4;
            pada.pada++;
            padas.put(planet, pada);
            // houses are counted from the ascendant sign
            int houseOffset = signsByChart.get(Varga.RASI).get(planet).intValue() - ascendantSign;
            int size = ((Circle) this.wheel).size;
            // A non-positive offset is wrapped into 1..size before the final modulo; with size 12,
            // planet sign 3 and ascendant sign 5 give -2, then 10, then house 11, and the same
            // sign gives 12 then house 1.
            if (houseOffset <= 0) {
                houseOffset = houseOffset % size + size;
            }
            houses.put(planet, Integer.valueOf(houseOffset % size + 1));
            int offset = signsByChart.get(Varga.BHAVA).get(planet).intValue() - ascendantSign;
            // Same wrapping, but used as a zero-based index into cusps.houses, so the ascendant's
            // own sign selects houses[0].
            if (offset <= 0) {
                offset = offset % size + size;
            }
            bhavas.put(planet, cusps.houses[offset % size]);
            degrees.put(planet, Double.valueOf(map.get(planet).doubleValue() % 30.0d));
            // Nodes and the ascendant are left out of the Karaka ranking.
            if (!planet.isNode() && !planet.isAsc()) {
                rankedPlanets.add(new SortablePair(planet, degrees.get(planet)));
            }
        }
        // rank planets by degree within their sign, highest first
        Collections.sort(rankedPlanets, Collections.reverseOrder());
        int rank = 0;
        for (SortablePair pair : rankedPlanets) {
            // Karaka.ofIndex must accept indexes 0 up to the number of ranked planets minus 1.
            ranks.put((Planet) pair.first, Karaka.ofIndex(rank));
            rank++;
        }
        EnumMap<Planet, Boolean> benefics = new EnumMap<Planet, Boolean>(Planet.class);
        this.beneficByPlanet = benefics;
        for (Planet planet : EnumSet.of(Planet.JUPITER, Planet.VENUS, Planet.MERCURY)) {
            benefics.put(planet, Boolean.TRUE);
        }
        for (Planet planet : EnumSet.of(Planet.SUN, Planet.MARS, Planet.SATURN, Planet.RAHU, Planet.KETU)) {
            benefics.put(planet, Boolean.FALSE);
        }
        // The Moon's flag follows Paksha.isShukla for the Sun and Moon longitudes.
        benefics.put(Planet.MOON, Boolean.valueOf(Paksha.ofDeg(getLongitude(Planet.SUN), getLongitude(Planet.MOON)).isShukla()));
    }

    /**
     * Leaves every field null; getLongitude then throws a NullPointerException until longitudes is
     * set.
     */
    public HoroscopeChart() {}

    public Double getLongitude(Planet planet) {
        // Returns null for a planet with no entry.
        return (Double) ((EnumMap) this.longitudes).get(planet);
    }

}
