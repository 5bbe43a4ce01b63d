/*
 * Scores the compatibility of two birth records. The final compute method reduces each person's
 * Moon longitude to one circle and passes both values to subclass hooks that fill the public koota
 * score and maximum fields. It then adds dosha, vihanga and bhuta checks and, when both charts
 * exist, aspect and element/mode comparisons between the charts. Everything ends up in public
 * mutable fields, which are then copied into a returned AlleriaResult. The charts and the two
 * DoshaState objects stay on the instance after a run, so a later call starts from those values.
 */
package alleria;

import chart.ChartBuilder;

import aspect.AspectCalculator;
import app.astro.util.AstroParcelUtil;

import au.com.evnelia.obnolio.constants.Planet;
import au.com.evnelia.obnolio.constants.Rasi;
import au.com.evnelia.obnolio.model.EleStatus;
import au.com.evnelia.obnolio.model.ModeStatus;
import au.com.evnelia.obnolio.model.SynGroup;
import au.com.evnelia.obnolio.model.SynType;

import chart.Chart;
import chart.ChartUtil;
import chart.DoshaReport;
import dosha.DoshaChecker;
import maps.MapUtil;
import app.obnolio.model.BirthInfo;
import app.obnolio.model.CompatibilityLevel;
import app.obnolio.model.DoshaState;
import app.obnolio.model.DoshaStatus;
import app.obnolio.model.ElementBalance;
import app.obnolio.model.ElementScore;
import app.obnolio.model.HoroscopeChart;
import app.obnolio.model.PlanetElement;
import app.obnolio.model.PlanetMode;
import app.obnolio.model.SynAspect;
import app.obnolio.model.SynCombination;
import app.obnolio.model.SynPlanet;
import app.obnolio.model.SynRole;
import app.obnolio.model.SynScope;
import app.obnolio.model.AlleriaDetails;
import tables.KootaTables;
import util.EnumMapUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;

/**
 * Subclasses supply the scoring rules for each koota, while this base class fixes the order in
 * which they run and what is read back afterwards.
 */
public abstract class AlleriaCalculator
{
  public final SynCombination pairInput;
  /**
   * Per-person state. hasDosha is set only when both birth places are known, and the dominant
   * element and mode only when both charts exist.
   */
  public final DoshaState horoscopeA = new DoshaState();
  public final DoshaState horoscopeB = new DoshaState();
  /**
   * Copied as-is into AlleriaDetails. They stay null unless a subclass hook assigns them, so their
   * type is whatever that subclass stores.
   */
  public Object mahendra = null;
  public Object deergha = null;
  public Object rajju = null;
  public Object vedha = null;
  /**
   * Maximum points per koota, copied unchanged into AlleriaDetails. They stay null unless a hook
   * assigns them.
   */
  public Integer maxVarna = null;
  public Integer maxVashya = null;
  public Integer maxTara = null;
  public Integer maxYoni = null;
  public Integer maxGrahaMaitri = null;
  public Integer maxGana = null;
  public Integer maxRaasi = null;
  public Integer maxNadi = null;
  public Integer maxMahendra = null;
  public Integer maxDeergha = null;
  public Integer maxVedha = null;
  public Integer maxRajju = null;
  /**
   * Total koota score. compute reads it only after computeTotal, both for the rate and for
   * toRating.
   */
  public double bindus;
  public boolean vihangaCompatible;
  public boolean nakBhutaCompatible;
  public boolean rasiBhutaCompatible;
  public double varnaScore;
  public double vashya;
  public double tara;
  public double yoniScore;
  public double grahaMaitri;
  public double gana;
  public double raasiScore;
  public double nadiScore;
  public AlleriaResult synGroupMaps;
  public AlleriaResult synSummary;
  /**
   * Assigned only when both records and both birth places are non-null. They are never cleared, so
   * otherwise they keep their earlier value.
   */
  public Chart personChart;
  public Chart partnerChart;
  public DoshaStatus doshaStatus;
  public DoshaReport doshaReport;

  public AlleriaCalculator(SynCombination pairInput)
  {
    this.pairInput = pairInput;
  }

  /**
   * Each hook gets both Moon longitudes already reduced modulo 360. compute reads the matching
   * public fields only after all hooks have returned.
   */
  public abstract void computeVarna(double moonDegreeA, double moonDegreeB);

  public abstract void computeVashya(double moonDegreeA, double moonDegreeB);

  public abstract void computeTara(double moonDegreeA, double moonDegreeB);

  public abstract void computeYoni(double moonDegreeA, double moonDegreeB);

  public abstract void computeGrahaMaitri(double moonDegreeA, double moonDegreeB);

  public abstract void computeGana(double moonDegreeA, double moonDegreeB);

  public abstract void computeRaasi(double moonDegreeA, double moonDegreeB);

  public abstract void computeNadi(double moonDegreeA, double moonDegreeB);

  public abstract void computeExtraKootas(double moonDegreeA, double moonDegreeB);

  /**
   * compute stores the result in details.verdict.
   */
  public abstract CompatibilityLevel toRating(double bindus);

  public abstract void computeMaxima();

  public abstract void computeTotal();

  /**
   * Template method: the nine obnolio hooks run in a fixed order before the dosha, vihanga and bhuta
   * checks, then computeMaxima and computeTotal. Subclasses may read fields set by earlier
   * hooks, so reordering the calls can change results.
   */
  public final AlleriaResult compute()
  {
    // sourceRole is treated as person A and targetRole as person B. A's chart becomes personChart
    // and B's becomes partnerChart.
    BirthInfo personA = this.pairInput.sourceRole;
    BirthInfo personB = this.pairInput.targetRole;
    // Reducing modulo 360 puts both longitudes on one circle before the sign and nakshatra lookups
    // below, e.g. 370 becomes 10.
    double moonDegreeA = AstroParcelUtil.mod(AstroParcelUtil.computeMoonLongitude(personA), 360.0D);
    double moonDegreeB = AstroParcelUtil.mod(AstroParcelUtil.computeMoonLongitude(personB), 360.0D);
    // Without both birth places no charts are built here, and the dosha result below becomes
    // UNKNOWN.
    if ((personA != null) && (personB != null) && (personA.getBirthPlace() != null) && (personB.getBirthPlace() != null))
    {
      this.personChart = ChartBuilder.build(personA);
      this.partnerChart = ChartBuilder.build(personB);
    }
    computeVarna(moonDegreeA, moonDegreeB);
    computeVashya(moonDegreeA, moonDegreeB);
    computeTara(moonDegreeA, moonDegreeB);
    computeYoni(moonDegreeA, moonDegreeB);
    computeGrahaMaitri(moonDegreeA, moonDegreeB);
    computeGana(moonDegreeA, moonDegreeB);
    computeRaasi(moonDegreeA, moonDegreeB);
    computeNadi(moonDegreeA, moonDegreeB);
    computeExtraKootas(moonDegreeA, moonDegreeB);
    // The condition is the same as the one above, but the charts are built afresh here, so the
    // dosha flags come from new charts rather than personChart and partnerChart.
    boolean birthBothHaveBirthPlaces = (personA != null) && (personB != null) && (personA.getBirthPlace() != null) && (personB.getBirthPlace() != null);
    if (birthBothHaveBirthPlaces)
    {
      Chart chartA = ChartBuilder.build(personA);
      Chart chartB = ChartBuilder.build(personB);
      boolean doshaA = ChartUtil.hasDosha(chartA);
      boolean doshaB = ChartUtil.hasDosha(chartB);
      this.horoscopeA.hasDosha = doshaA;
      this.horoscopeB.hasDosha = doshaB;
      // Dosha in both charts counts as CANCELLED, in exactly one as PRESENT, and in neither as
      // ABSENT.
      doshaStatus = doshaA && doshaB ? DoshaStatus.CANCELLED : (doshaA || doshaB) ? DoshaStatus.PRESENT : DoshaStatus.ABSENT;
    }
    else
    {
      doshaStatus = DoshaStatus.UNKNOWN;
    }
    Rasi rasiA = Rasi.ofDeg(moonDegreeA);
    Rasi rasiB = Rasi.ofDeg(moonDegreeB);
    DoshaReport report = new DoshaReport();
    // The four value sets tested below (6/8, 2/12, 5/9, 7) don't overlap. At most one report field
    // can therefore be PRESENT or CANCELLED, and the others are ABSENT.
    int rasiDiff = rasiB.bhava(rasiA);
    if (rasiDiff == 6 || rasiDiff == 8)
    {
      // A rasi pair found in the shashta-ashtaka table marks the dosha as cancelled. rasiB is
      // passed first, in the same order as the bhava call.
      report.shashtaAshtaka = DoshaChecker.isCancelled(rasiB, rasiA, KootaTables.data.getTupleMapShashtaAshtaka()) ? DoshaStatus.CANCELLED : DoshaStatus.PRESENT;
    }
    else
    {
      report.shashtaAshtaka = DoshaStatus.ABSENT;
    }

    if (rasiDiff == 2 || rasiDiff == 12)
    {
      report.dwiDwadasha = DoshaChecker.isCancelled(rasiB, rasiA, KootaTables.data.getTupleMapDwiDwadasha()) ? DoshaStatus.CANCELLED : DoshaStatus.PRESENT;
    }
    else
    {
      report.dwiDwadasha = DoshaStatus.ABSENT;
    }

    if (rasiDiff == 5 || rasiDiff == 9)
    {
      report.navaPanchama = DoshaChecker.isCancelled(rasiB, rasiA, KootaTables.data.getTupleMapNavaPanchama()) ? DoshaStatus.CANCELLED : DoshaStatus.PRESENT;
    }
    else
    {
      report.navaPanchama = DoshaStatus.ABSENT;
    }

    if (rasiDiff == 7)
    {
      report.samaSapthama = DoshaChecker.isCancelled(rasiB, rasiA, KootaTables.data.getTupleMapSamaSapthama()) ? DoshaStatus.CANCELLED : DoshaStatus.PRESENT;
    }
    else
    {
      report.samaSapthama = DoshaStatus.ABSENT;
    }

    doshaReport = report;
    int nakshatraA = AstroParcelUtil.getNakshatraIndex(moonDegreeA);
    int nakshatraB = AstroParcelUtil.getNakshatraIndex(moonDegreeB);
    // Compatible only when both Moon nakshatras map to equal vihanga groups.
    vihangaCompatible = KootaTables.data.getVihangaGroups().get(nakshatraA).equals(KootaTables.data.getVihangaGroups().get(nakshatraB));
    int bhutaA = KootaTables.data.getNaksBhutaGroups().get(nakshatraA);
    int bhutaB = KootaTables.data.getNaksBhutaGroups().get(nakshatraB);
    // Incompatible only when the two bhutas differ and both appear in the opposite set. E.g. with
    // an opposite set of {1, 2}, bhutas 1 and 2 fail while 1 and 3 pass.
    nakBhutaCompatible = (bhutaA == bhutaB) || !KootaTables.data.getBhutaOpposite().contains(bhutaA) || !KootaTables.data.getBhutaOpposite().contains(bhutaB);
    int rasiIndexA = AstroParcelUtil.getRashiIndex(moonDegreeA);
    int rasiIndexB = AstroParcelUtil.getRashiIndex(moonDegreeB);
    int bhutaRasiA = KootaTables.data.getRasiBhutaGroups().get(rasiIndexA);
    int bhutaRasiB = KootaTables.data.getRasiBhutaGroups().get(rasiIndexB);
    // The same bhuta rule as above, applied to the Moon signs instead of the nakshatras.
    rasiBhutaCompatible = (bhutaRasiA == bhutaRasiB) || !KootaTables.data.getBhutaOpposite().contains(bhutaRasiA) || !KootaTables.data.getBhutaOpposite().contains(bhutaRasiB);
    // Both run after every hook and check above, so they can read any score field set so far.
    computeMaxima();
    computeTotal();
    // Cleared so that a run without both charts does not return aspect groups from an earlier run.
    this.synGroupMaps = null;
    Chart person1 = this.personChart;
    Chart person2 = this.partnerChart;
    if ((person1 != null) && (person2 != null))
    {
      SynScope scope = this.pairInput.scope;
      Map<SynGroup, Map<SynType, Set<SynAspect>>> synGroups = new TreeMap();
      HoroscopeChart p1c = person1.horoscope;
      HoroscopeChart p2c = person2.horoscope;
      // The seven classical planets plus the ascendant
      Set<Planet> sevenPlanets = EnumSet.range(Planet.SUN, Planet.SATURN);
      // EnumSet.range returns a mutable set, so the ascendant can be added to it.
      sevenPlanets.add(Planet.ASCENDANT);
      AspectCalculator aspectCalc;
      // SIGN scope builds the calculator with 1 and ORB with 0. Any other scope aborts compute
      // with an exception.
      switch (scope)
      {
        case SIGN:
          aspectCalc = new VariantAspectCalculator(1);
          break;
        case ORB:
          aspectCalc = new VariantAspectCalculator(0);
          break;
        default:
          throw new IllegalStateException("SS_rSS_" + scope);
      }
      // Every ordered pair, including a planet paired with itself, is tried twice with the roles
      // swapped. This gives twice the square of the set's size createAspect calls.
      for (Planet planetX : sevenPlanets)
      {
        for (Planet planetY : sevenPlanets)
        {
          // In both calls role X takes its longitude from the partner chart and role Y from the
          // person chart.
          MapUtil.addAspect(synGroups, aspectCalc.createAspect(new SynPlanet(planetX, SynRole.X), new SynPlanet(planetY, SynRole.Y), p2c.getLongitude(planetX), p1c.getLongitude(planetY)));
          MapUtil.addAspect(synGroups, aspectCalc.createAspect(new SynPlanet(planetX, SynRole.Y), new SynPlanet(planetY, SynRole.X), p1c.getLongitude(planetX), p2c.getLongitude(planetY)));
        }
      }

      synGroups = Collections.unmodifiableMap(synGroups);
      Map<SynGroup, Integer> synGroupCounts = new TreeMap();
      // Every SynGroup gets an entry, 0 when it has no aspects. A group's count is the total
      // number of aspects across all of its types.
      for (SynGroup group : SynGroup.values())
      {
        int count = 0;
        Map<SynType, Set<SynAspect>> aspects1 = (Map)Optional.ofNullable((Map)synGroups.get(group)).orElse(Collections.emptyMap());
        for (SynType pattern : aspects1.keySet())
        {
          count += ((Set)Optional.ofNullable((Set)aspects1.get(pattern)).orElse(Collections.emptySet())).size();
        }
        synGroupCounts.put(group, count);
      }
      synGroupCounts = Collections.unmodifiableMap(synGroupCounts);
      Map<SynGroup, Integer> synGroupPoints = new TreeMap();
      // A group's points are the summed strength of its aspects, rounded to the nearest integer.
      // E.g. strengths 0.6 and 1.1 give 1.7, stored as 2.
      for (SynGroup group : SynGroup.values())
      {
        double points = 0.0D;
        Map<SynType, Set<SynAspect>> aspects = (Map)Optional.ofNullable((Map)synGroups.get(group)).orElse(Collections.emptyMap());
        for (SynType pattern : aspects.keySet())
        {
          points += ((Set)Optional.ofNullable((Set)aspects.get(pattern)).orElse(Collections.emptySet())).stream().mapToDouble(new DoubleValueExtractor(1)).sum();
        }
        synGroupPoints.put(group, (int)Math.round(points));
      }
      synGroupPoints = Collections.unmodifiableMap(synGroupPoints);
      CompatibilityLevel overallGroups = aspectCalc.classifyOverall(synGroupCounts);
      CompatibilityLevel overallPoints = aspectCalc.classifyBasic(synGroupPoints);
      this.synGroupMaps = new AlleriaResult(synGroups, synGroupCounts, synGroupPoints, overallGroups, overallPoints, 3);
      Map<String, Double> eleVals2 = EnumMapUtil.distribution((EnumMap)person2.horoscope.rasiByPlanet, PlanetElement.class);
      Map<String, Double> eleVals1 = EnumMapUtil.distribution((EnumMap)person1.horoscope.rasiByPlanet, PlanetElement.class);
      // dominantKey returns an enum name, which valueOf turns back into the constant.
      PlanetElement elem2Type = PlanetElement.valueOf(EnumMapUtil.dominantKey(eleVals2));
      PlanetElement elem1Type = PlanetElement.valueOf(EnumMapUtil.dominantKey(eleVals1));
      Map<String, Double> modeVals2 = EnumMapUtil.distribution((EnumMap)person2.horoscope.rasiByPlanet, PlanetMode.class);
      Map<String, Double> modeVals1 = EnumMapUtil.distribution((EnumMap)person1.horoscope.rasiByPlanet, PlanetMode.class);
      PlanetMode mode2Type = PlanetMode.valueOf(EnumMapUtil.dominantKey(modeVals2));
      PlanetMode mode1Type = PlanetMode.valueOf(EnumMapUtil.dominantKey(modeVals1));
      // Kind 0 unboxes each Double so that the shares can be summed.
      double eleTotal2 = eleVals2.values().stream().mapToDouble(new DoubleValueExtractor(0)).sum();
      double eleTotal1 = eleVals1.values().stream().mapToDouble(new DoubleValueExtractor(0)).sum();
      Map<PlanetElement, ElementScore> eleScores = new TreeMap();
      for (PlanetElement elem : PlanetElement.values())
      {
        String elemName = elem.name();
        // distribution must return an entry for every element name, or unboxing a null here
        // throws.
        double eleVal2 = eleVals2.get(elemName);
        double eleVal1 = eleVals1.get(elemName);
        int eleStr2 = EnumMapUtil.strengthLevel(Double.valueOf(eleVal2), Double.valueOf(eleTotal2));
        int eleStr1 = EnumMapUtil.strengthLevel(Double.valueOf(eleVal1), Double.valueOf(eleTotal1));
        ElementBalance balance;
        // A gap of 3 or more strength levels makes the element Complementary whatever the sum.
        // Otherwise the sum picks the band: levels 2 and 3 give 5, Elevated, while 1 and 1 give 2,
        // Deficient.
        if (Math.abs(eleStr2 - eleStr1) >= 3)
        {
          balance = ElementBalance.Complementary;
        }
        else
        {
          int total = eleStr2 + eleStr1;
          balance = total >= 6 ? ElementBalance.Excess : total == 5 ? ElementBalance.Elevated : total >= 3 ? ElementBalance.Moderate : ElementBalance.Deficient;
        }
        // Percentages rounded to the nearest multiple of 5
        int eleShare2 = (int)(Math.round(eleVal2 / eleTotal2 * 100.0D / 5.0D) * 5L);
        // E.g. 3 of 11 gives 27.27%, divided by 5 is 5.45, rounded to 5, times 5 is 25. A zero
        // total gives NaN, which Math.round turns into 0.
        int eleShare1 = (int)(Math.round(eleVal1 / eleTotal1 * 100.0D / 5.0D) * 5L);
        eleScores.put(elem, new ElementScore(balance, eleShare2, eleShare1));
      }
      Map<String, EleStatus> eleStatusLookup = KootaTables.data.getSynElementStatusMap();
      // A key joins the first two lowercase letters of the partner's type, then the person's. E.g.
      // names ALPHA and BETA give al_be. A key missing from the table leaves the status null, and
      // the ordinal call below then throws.
      String eleKey2 = elem2Type.name().toLowerCase().substring(0, 2);
      String eleKey1 = elem1Type.name().toLowerCase().substring(0, 2);
      EleStatus elementStatus = eleStatusLookup.get(eleKey2 + "_" + eleKey1);
      Map<String, ModeStatus> modeStatusLookup = KootaTables.data.getSynModeStatusMap();
      String modeKey2 = mode2Type.name().toLowerCase().substring(0, 2);
      String modeKey1 = mode1Type.name().toLowerCase().substring(0, 2);
      ModeStatus modeStatus = modeStatusLookup.get(modeKey2 + "_" + modeKey1);
      // ScoreWeighter turns each balance into its weight. The thresholds are strict, so a sum of
      // exactly 10 is VERY_GOOD and exactly 8 is GOOD.
      int eleRating = eleScores.values().stream().mapToInt(new ScoreWeighter()).sum();
      CompatibilityLevel pcbRating;
      if (eleRating > 10)
      {
        pcbRating = CompatibilityLevel.EXCELLENT;
      }
      else if (eleRating > 8)
      {
        pcbRating = CompatibilityLevel.VERY_GOOD;
      }
      else if (eleRating > 5)
      {
        pcbRating = CompatibilityLevel.GOOD;
      }
      else if (eleRating > 2)
      {
        pcbRating = CompatibilityLevel.AVERAGE;
      }
      else
      {
        pcbRating = CompatibilityLevel.NOT_COMPATIBLE;
      }
      // Weighted average of element status, mode status and element balance rating
      double sumAll = elementStatus.ordinal() * 1.44D + 0.0D;
      sumAll = modeStatus.ordinal() * 1.48D + sumAll;
      sumAll = (pcbRating.ordinal() * 1.575D + sumAll) / 3.0D;
      // Rounding is half-up on the double's exact value. The result indexes
      // CompatibilityLevel.values(), so it must stay below the number of constants.
      CompatibilityLevel pncRating = CompatibilityLevel.values()[(int) new BigDecimal(sumAll).setScale(0, RoundingMode.HALF_UP).doubleValue()];
      this.synSummary = new AlleriaResult(eleScores, pcbRating, elementStatus, modeStatus, pncRating, 2);
      // These repeat the partner and person distributions above, stored per person as enum names.
      // personChart is the same chart as person1.
      Map<String, Double> baseElemStatA = EnumMapUtil.distribution((EnumMap)this.personChart.horoscope.rasiByPlanet, PlanetElement.class);
      this.horoscopeA.dominantElement = EnumMapUtil.dominantKey(baseElemStatA);
      Map<String, Double> baseModeStatA = EnumMapUtil.distribution((EnumMap)this.personChart.horoscope.rasiByPlanet, PlanetMode.class);
      this.horoscopeA.dominantMode = EnumMapUtil.dominantKey(baseModeStatA);
      Map<String, Double> baseElemStatB = EnumMapUtil.distribution((EnumMap)this.partnerChart.horoscope.rasiByPlanet, PlanetElement.class);
      this.horoscopeB.dominantElement = EnumMapUtil.dominantKey(baseElemStatB);
      Map<String, Double> baseModeStatB = EnumMapUtil.distribution((EnumMap)this.partnerChart.horoscope.rasiByPlanet, PlanetMode.class);
      this.horoscopeB.dominantMode = EnumMapUtil.dominantKey(baseModeStatB);
    }

    // Built on every call, so the koota fields are reported even when the chart stages were
    // skipped.
    AlleriaDetails details = new AlleriaDetails();
    details.grahaScore = this.grahaMaitri;
    details.ganaScore = this.gana;
    details.vashyaScore = this.vashya;
    details.nadiValue = this.nadiScore;
    details.varnaValue = this.varnaScore;
    details.dinaScore = this.tara;
    details.raasiScore = this.raasiScore;
    details.yoniScore = this.yoniScore;
    details.mahendraValue = this.mahendra;
    details.deerghaValue = this.deergha;
    details.vedhaValue = this.vedha;
    details.rajjuValue = this.rajju;
    details.vih = this.vihangaCompatible;
    details.nakshatraBhuta = this.nakBhutaCompatible;
    details.raasiBhuta = this.rasiBhutaCompatible;
    details.varnaMax = this.maxVarna;
    details.vashyaMax = this.maxVashya;
    details.dinaMax = this.maxTara;
    details.yoniMax = this.maxYoni;
    details.rajjuMax = this.maxRajju;
    details.vedhaMax = this.maxVedha;
    details.grahaMax = this.maxGrahaMaitri;
    details.ganaMax = this.maxGana;
    details.raasiMax = this.maxRaasi;
    details.nadiMax = this.maxNadi;
    details.mahendraMax = this.maxMahendra;
    details.deerghaMax = this.maxDeergha;
    details.score = this.bindus;
    // The cast truncates, e.g. 27.5 bindus gives 76.38, stored as 76.
    details.rate = (int) (this.bindus / 36.0D * 100.0D);
    details.verdict = toRating(this.bindus);
    details.dosha = this.doshaStatus;
    details.doshaReport = this.doshaReport;
    // primary and secondary are this calculator's own DoshaState objects, so later changes to them
    // show through the result.
    AlleriaResult r = new AlleriaResult();
    r.primary = this.horoscopeA;
    r.secondary = this.horoscopeB;
    r.tertiary = details;
    r.quaternary = this.synGroupMaps;
    r.extra = this.synSummary;
    return r;
  }
}
