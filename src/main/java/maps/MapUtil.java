package maps;

import alleria.AlleriaResult;

import app.obnolio.model.SynAspect;
import app.obnolio.model.SynPair;

import au.com.evnelia.obnolio.model.SynGroup;
import au.com.evnelia.obnolio.model.SynType;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public abstract class MapUtil {

    /**
     * Files an aspect (pair, strength, type, group) under its group and type; a null aspect adds
     * nothing, and an aspect already filed is not counted twice.
     */
    public static void addAspect(Map<SynGroup, Map<SynType, Set<SynAspect>>> groups, AlleriaResult aspect) {
        if (aspect == null) {
            return;
        }
        // TreeMap and TreeSet keep groups, types and aspects sorted by their natural order. An
        // aspect that compares equal to one already filed is dropped.
        groups.computeIfAbsent((SynGroup) aspect.quaternary, group -> new TreeMap<>())
                .computeIfAbsent((SynType) aspect.tertiary, type -> new TreeSet<>())
                .add(new SynAspect((SynPair) aspect.primary, (Double) aspect.secondary));
    }
}
