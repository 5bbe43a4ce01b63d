/*
 * Finds the weekday of a calendar date, starting the week at SUNDAY.
 */
package app.astrology.obnolio;

import java.util.Calendar;
import java.util.GregorianCalendar;

public enum Weekday {
    SUNDAY,
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY;

    public static Weekday ofDay(int year, int month, int day) {
        // Takes a month from 1 to 12 and converts it to the calendar's 0-based month.
        return ofCalendar(new GregorianCalendar(year, month - 1, day));
    }

    public static Weekday ofCalendar(Calendar cal) {
        // Field 7 is DAY_OF_WEEK, where 1 is Sunday, so subtracting 1 gives the declaration order.
        return ofIndex(cal.get(7) - 1);
    }

    public static Weekday ofIndex(int i) {
        return values()[i % values().length];
    }
}
