/*
 * Pairs any value with a number; sorting a list of pairs orders them by that number ascending, and
 * the value plays no part.
 */
package util;

/**
 * A value with a number that orders it.
 */
public final class SortablePair implements Comparable<SortablePair> {

    public final Object first;
    public final double second;

    public SortablePair(Object first, double second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public int compareTo(SortablePair other) {
        return Double.compare(this.second, other.second);
    }
}
