/*
 * Holds an immutable calendar date made of year, zero-based month and day. Two dates are equal
 * when all three fields match, and hashCode uses the same fields.
 */
package app.obnolio.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * A calendar date; the month is zero-based, as Calendar's is.
 */
public final class CalendarDate implements Serializable {
    private final int year;
    private final int month;
    private final int day;

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof CalendarDate)) return false;
        CalendarDate date = (CalendarDate) o;
        // For example, (2000, 0, 1) equals another (2000, 0, 1) but not (2000, 1, 1), which is 1
        // February.
        return year == date.year && month == date.month && day == date.day;
    }

    @Override
    public int hashCode() {
        // Built from the same three fields that equals compares.
        return Objects.hash(year, month, day);
    }

    public int getYear() {
        return this.year;
    }

    public int getMonth() {
        return this.month;
    }

    public int getDay() {
        return this.day;
    }
}
