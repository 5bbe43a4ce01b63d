/*
 * Seven types, each flagged major or not; only Semisextile is flagged false.
 */
package au.com.evnelia.obnolio.model;

import java.util.Arrays;

public enum SynType {
    Trine(true),
    Sextile(true),
    Conjunction(true),
    Square(true),
    Opposition(true),
    Semisextile(false),
    Inconjunct(true);

    private final boolean major;

    SynType(boolean major) {
        this.major = major;
    }

    public static SynType[] majorValues() {
        // Filters values() by the flag into a new array in declaration order, which gives six
        // entries with the current flags.
        return Arrays.stream(SynType.values()).filter(SynType::isMajor).toArray(SynType[]::new);
    }

    public boolean isMajor() {
        return this.major;
    }
}
