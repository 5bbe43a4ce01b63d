/*
 * A serializable holder for lookup tables: lists, maps, primitive and string arrays, each reached
 * only through a plain getter and setter pair. Nothing is computed or checked here. Every field
 * stays null until its setter runs, and getters hand back the very object that was stored, so
 * every caller shares it and can change it. The value types of the Syn-prefixed maps are SynKey,
 * SynType, SynGroup, SynTier, SynMetadata, EleStatus and ModeStatus.
 */
package au.com.evnelia.obnolio.model;

import au.com.evnelia.obnolio.constants.Planet;
import au.com.evnelia.obnolio.constants.Rasi;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ObnolioData implements Serializable {
    /**
     * Fixed version number for Java serialization, so data written earlier still matches this
     * class. While the number stays the same, a field whose type has changed makes reading old
     * data fail, and a field added later reads back as null.
     */
    private static final long serialVersionUID = 493630150L;
    // Fields
    private List<Integer> bhutaOpposite;
    private List<Integer> doshaHouses;
    /**
     * The getter gives out this array itself, not a copy, so a write into it changes the table for
     * everyone who holds this instance.
     */
    private int[] ganaMap;
    private String[] ganaName;
    /**
     * Each row of an int[][] table is its own array, so nothing here stops rows from having
     * different lengths.
     */
    private int[][] obnolioAstaGanaMap;
    /**
     * The only table of doubles; every other numeric table here holds ints.
     */
    private double[][] obnolioAstaVashyaMap;
    private List<Rasi> obnolioDasaAcceptableRasiGroup;
    private int[][] obnolioDasaGanaMap;
    /**
     * Integer keys map to lists of integers, and a key with no entry gives null from get rather
     * than an empty list.
     */
    private Map<Integer, List<Integer>> obnolioDasaVashyaMap;
    /**
     * Nothing here fixes how many elements each inner list holds.
     */
    private List<List<Integer>> obnolioDasaVedPairs;
    private List<List<Integer>> obnolioDasaYoniEnemies;
    private int[] obnolioDasaYoniGender;
    /**
     * Lookups need the exact key string, with the spelling and case used when the map was filled.
     */
    private Map<String, Integer> obnolioDasaYoniMap;
    private List<List<Integer>> obnolioDasaYoniPreys;
    private int[][] obnolioFriend;
    private int[] obnolioVLord;
    private int[] obnolioWLord;
    private int[][] obnolioYoniMap;
    private int[] nadiMap;
    private String[] nadiName;
    private List<Integer> naksBhutaGroups;
    /**
     * Nothing here ties the lengths of the String name arrays to the int tables beside them, such
     * as ganaMap or nadiMap.
     */
    private String[] nakshatraNameLarge;
    /**
     * Keyed by Planet. Planet.getSynTier returns what a getPlanetSynTierMap lookup yields, so a
     * planet missing from the map it reads gives null there.
     */
    private Map<Planet, SynTier> planetSynTierMap;
    private Map<Integer, List<Integer>> rajjuMap;
    private List<Integer> rasiBhutaGroups;
    /**
     * String keys map to EleStatus values; synModeStatusMap has the same shape with ModeStatus
     * values.
     */
    private Map<String, EleStatus> synElementStatusMap;
    /**
     * A two-level map: SynType first, then SynKey. Every SynKey holds its planets in ascending
     * ordinal order, and equals compares them in that order, so inner lookups should build keys
     * with SynKey.create, which accepts the two planets either way round.
     */
    private Map<SynType, Map<SynKey, SynGroup>> synGroupOverrideMap;
    private Map<String, SynMetadata> synMetadataMap;
    private Map<String, ModeStatus> synModeStatusMap;
    /**
     * contains relies on SynKey.equals and hashCode, so a key built by create from the same two
     * planets, in either order, finds the stored entry.
     */
    private Map<SynType, Set<SynKey>> synPrimeTierOverrideMap;
    /**
     * Integer keys select a SynType.
     */
    private Map<Integer, SynType> synSignMetadataMap;
    private String[] taraName;
    private List<Integer> taraSameNakAllowedIndexes;
    /**
     * Four separate Rasi-to-Rasi maps, each with its own getter and setter.
     */
    private Map<Rasi, Rasi> tupleMapDwiDwadasha;
    private Map<Rasi, Rasi> tupleMapNavaPanchama;
    private Map<Rasi, Rasi> tupleMapSamaSapthama;
    private Map<Rasi, Rasi> tupleMapShashtaAshtaka;
    private String[] varnaName;
    private Map<Integer, List<Integer>> vedMap;
    private List<Integer> vihangaGroups;
    private int[] yoniMap;
    private String[] yoniName;
    private String[] yoniNameSK;
    private List<String> zodiacList;

    // ------------------------------------------------------------------------
    // Method section
    // ------------------------------------------------------------------------

    public List<Integer> getBhutaOpposite() {
        // Returns the stored list itself, or null if setBhutaOpposite was never called.
        return bhutaOpposite;
    }

    public List<Integer> getDoshaHouses() {
        return doshaHouses;
    }

    public int[] getGanaMap() {
        return ganaMap;
    }

    public String[] getGanaName() {
        return ganaName;
    }

    public int[][] getObnolioAstaGanaMap() {
        return obnolioAstaGanaMap;
    }

    public double[][] getObnolioAstaVashyaMap() {
        return obnolioAstaVashyaMap;
    }

    public List<Rasi> getObnolioDasaAcceptableRasiGroup() {
        return obnolioDasaAcceptableRasiGroup;
    }

    public int[][] getObnolioDasaGanaMap() {
        return obnolioDasaGanaMap;
    }

    public Map<Integer, List<Integer>> getObnolioDasaVashyaMap() {
        return obnolioDasaVashyaMap;
    }

    public List<List<Integer>> getObnolioDasaVedPairs() {
        return obnolioDasaVedPairs;
    }

    public List<List<Integer>> getObnolioDasaYoniEnemies() {
        return obnolioDasaYoniEnemies;
    }

    public int[] getObnolioDasaYoniGender() {
        return obnolioDasaYoniGender;
    }

    public Map<String, Integer> getObnolioDasaYoniMap() {
        return obnolioDasaYoniMap;
    }

    public List<List<Integer>> getObnolioDasaYoniPreys() {
        return obnolioDasaYoniPreys;
    }

    public int[][] getObnolioFriend() {
        return obnolioFriend;
    }

    public int[] getObnolioVLord() {
        return obnolioVLord;
    }

    public int[] getObnolioWLord() {
        return obnolioWLord;
    }

    public int[][] getObnolioYoniMap() {
        return obnolioYoniMap;
    }

    public int[] getNadiMap() {
        return nadiMap;
    }

    public String[] getNadiName() {
        return nadiName;
    }

    public List<Integer> getNaksBhutaGroups() {
        return naksBhutaGroups;
    }

    public String[] getNakshatraNameLarge() {
        return nakshatraNameLarge;
    }

    public Map<Planet, SynTier> getPlanetSynTierMap() {
        return planetSynTierMap;
    }

    public Map<Integer, List<Integer>> getRajjuMap() {
        return rajjuMap;
    }

    public List<Integer> getRasiBhutaGroups() {
        return rasiBhutaGroups;
    }

    public Map<String, EleStatus> getSynElementStatusMap() {
        return synElementStatusMap;
    }

    /**
     * The outer map and its inner maps come back as stored, so changing either one changes the
     * data held here.
     */
    public Map<SynType, Map<SynKey, SynGroup>> getSynGroupOverrideMap() {
        return synGroupOverrideMap;
    }

    public Map<String, SynMetadata> getSynMetadataMap() {
        return synMetadataMap;
    }

    public Map<String, ModeStatus> getSynModeStatusMap() {
        return synModeStatusMap;
    }

    public Map<SynType, Set<SynKey>> getSynPrimeTierOverrideMap() {
        return synPrimeTierOverrideMap;
    }

    public Map<Integer, SynType> getSynSignMetadataMap() {
        return synSignMetadataMap;
    }

    public String[] getTaraName() {
        return taraName;
    }

    public List<Integer> getTaraSameNakAllowedIndexes() {
        return taraSameNakAllowedIndexes;
    }

    public Map<Rasi, Rasi> getTupleMapDwiDwadasha() {
        return tupleMapDwiDwadasha;
    }

    public Map<Rasi, Rasi> getTupleMapNavaPanchama() {
        return tupleMapNavaPanchama;
    }

    public Map<Rasi, Rasi> getTupleMapSamaSapthama() {
        return tupleMapSamaSapthama;
    }

    public Map<Rasi, Rasi> getTupleMapShashtaAshtaka() {
        return tupleMapShashtaAshtaka;
    }

    public String[] getVarnaName() {
        return varnaName;
    }

    public Map<Integer, List<Integer>> getVedMap() {
        return vedMap;
    }

    public List<Integer> getVihangaGroups() {
        return vihangaGroups;
    }

    public int[] getYoniMap() {
        return yoniMap;
    }

    public String[] getYoniName() {
        return yoniName;
    }

    public String[] getYoniNameSK() {
        return yoniNameSK;
    }

    public List<String> getZodiacList() {
        return zodiacList;
    }

    /**
     * Stores the caller's list as it is, with no copy and no null check, so later changes the
     * caller makes to that list also show up here.
     */
    public void setBhutaOpposite(List<Integer> bhutaOpposite) {
        this.bhutaOpposite = bhutaOpposite;
    }

    public void setDoshaHouses(List<Integer> doshaHouses) {
        this.doshaHouses = doshaHouses;
    }

    public void setGanaMap(int[] ganaMap) {
        this.ganaMap = ganaMap;
    }

    public void setGanaName(String[] ganaName) {
        this.ganaName = ganaName;
    }

    public void setObnolioAstaGanaMap(int[][] obnolioAstaGanaMap) {
        this.obnolioAstaGanaMap = obnolioAstaGanaMap;
    }

    public void setObnolioAstaVashyaMap(double[][] obnolioAstaVashyaMap) {
        this.obnolioAstaVashyaMap = obnolioAstaVashyaMap;
    }

    public void setObnolioDasaAcceptableRasiGroup(List<Rasi> obnolioDasaAcceptableRasiGroup) {
        this.obnolioDasaAcceptableRasiGroup = obnolioDasaAcceptableRasiGroup;
    }

    public void setObnolioDasaGanaMap(int[][] obnolioDasaGanaMap) {
        this.obnolioDasaGanaMap = obnolioDasaGanaMap;
    }

    public void setObnolioDasaVashyaMap(Map<Integer, List<Integer>> obnolioDasaVashyaMap) {
        this.obnolioDasaVashyaMap = obnolioDasaVashyaMap;
    }

    public void setObnolioDasaVedPairs(List<List<Integer>> obnolioDasaVedPairs) {
        this.obnolioDasaVedPairs = obnolioDasaVedPairs;
    }

    public void setObnolioDasaYoniEnemies(List<List<Integer>> obnolioDasaYoniEnemies) {
        this.obnolioDasaYoniEnemies = obnolioDasaYoniEnemies;
    }

    public void setObnolioDasaYoniGender(int[] obnolioDasaYoniGender) {
        this.obnolioDasaYoniGender = obnolioDasaYoniGender;
    }

    public void setObnolioDasaYoniMap(Map<String, Integer> obnolioDasaYoniMap) {
        this.obnolioDasaYoniMap = obnolioDasaYoniMap;
    }

    public void setObnolioDasaYoniPreys(List<List<Integer>> obnolioDasaYoniPreys) {
        this.obnolioDasaYoniPreys = obnolioDasaYoniPreys;
    }

    public void setObnolioFriend(int[][] obnolioFriend) {
        this.obnolioFriend = obnolioFriend;
    }

    public void setObnolioVLord(int[] obnolioVLord) {
        this.obnolioVLord = obnolioVLord;
    }

    public void setObnolioWLord(int[] obnolioWLord) {
        this.obnolioWLord = obnolioWLord;
    }

    public void setObnolioYoniMap(int[][] obnolioYoniMap) {
        this.obnolioYoniMap = obnolioYoniMap;
    }

    public void setNadiMap(int[] nadiMap) {
        this.nadiMap = nadiMap;
    }

    public void setNadiName(String[] nadiName) {
        this.nadiName = nadiName;
    }

    public void setNaksBhutaGroups(List<Integer> naksBhutaGroups) {
        this.naksBhutaGroups = naksBhutaGroups;
    }

    public void setNakshatraNameLarge(String[] nakshatraNameLarge) {
        this.nakshatraNameLarge = nakshatraNameLarge;
    }

    public void setPlanetSynTierMap(Map<Planet, SynTier> planetSynTierMap) {
        this.planetSynTierMap = planetSynTierMap;
    }

    public void setRajjuMap(Map<Integer, List<Integer>> rajjuMap) {
        this.rajjuMap = rajjuMap;
    }

    public void setRasiBhutaGroups(List<Integer> rasiBhutaGroups) {
        this.rasiBhutaGroups = rasiBhutaGroups;
    }

    public void setSynElementStatusMap(Map<String, EleStatus> synElementStatusMap) {
        this.synElementStatusMap = synElementStatusMap;
    }

    /**
     * The inner maps are kept by reference as well, so they stay shared with the caller.
     */
    public void setSynGroupOverrideMap(Map<SynType, Map<SynKey, SynGroup>> synGroupOverrideMap) {
        this.synGroupOverrideMap = synGroupOverrideMap;
    }

    public void setSynMetadataMap(Map<String, SynMetadata> synMetadataMap) {
        this.synMetadataMap = synMetadataMap;
    }

    public void setSynModeStatusMap(Map<String, ModeStatus> synModeStatusMap) {
        this.synModeStatusMap = synModeStatusMap;
    }

    public void setSynPrimeTierOverrideMap(Map<SynType, Set<SynKey>> synPrimeTierOverrideMap) {
        this.synPrimeTierOverrideMap = synPrimeTierOverrideMap;
    }

    public void setSynSignMetadataMap(Map<Integer, SynType> synSignMetadataMap) {
        this.synSignMetadataMap = synSignMetadataMap;
    }

    public void setTaraName(String[] taraName) {
        this.taraName = taraName;
    }

    public void setTaraSameNakAllowedIndexes(List<Integer> taraSameNakAllowedIndexes) {
        this.taraSameNakAllowedIndexes = taraSameNakAllowedIndexes;
    }

    public void setTupleMapDwiDwadasha(Map<Rasi, Rasi> tupleMapDwiDwadasha) {
        this.tupleMapDwiDwadasha = tupleMapDwiDwadasha;
    }

    public void setTupleMapNavaPanchama(Map<Rasi, Rasi> tupleMapNavaPanchama) {
        this.tupleMapNavaPanchama = tupleMapNavaPanchama;
    }

    public void setTupleMapSamaSapthama(Map<Rasi, Rasi> tupleMapSamaSapthama) {
        this.tupleMapSamaSapthama = tupleMapSamaSapthama;
    }

    public void setTupleMapShashtaAshtaka(Map<Rasi, Rasi> tupleMapShashtaAshtaka) {
        this.tupleMapShashtaAshtaka = tupleMapShashtaAshtaka;
    }

    public void setVarnaName(String[] varnaName) {
        this.varnaName = varnaName;
    }

    public void setVedMap(Map<Integer, List<Integer>> vedMap) {
        this.vedMap = vedMap;
    }

    public void setVihangaGroups(List<Integer> vihangaGroups) {
        this.vihangaGroups = vihangaGroups;
    }

    public void setYoniMap(int[] yoniMap) {
        this.yoniMap = yoniMap;
    }

    public void setYoniName(String[] yoniName) {
        this.yoniName = yoniName;
    }

    public void setYoniNameSK(String[] yoniNameSK) {
        this.yoniNameSK = yoniNameSK;
    }

    public void setZodiacList(List<String> zodiacList) {
        this.zodiacList = zodiacList;
    }
}
