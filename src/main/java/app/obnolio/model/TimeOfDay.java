/*
 * A serializable hour, minute and second, held as nullable Integers. A field stays null until its
 * setter is called. equals and hashCode treat a null field as a value of its own.
 */
package app.obnolio.model;

import java.io.Serializable;

public final class TimeOfDay implements Serializable {
    private Integer hour;
    private Integer minute;
    private Integer second;

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TimeOfDay timeOfDay = (TimeOfDay) o;

        // Two times match only when each field is equal or null on both sides.
        if (this.hour != null ? !hour.equals(timeOfDay.hour) : timeOfDay.hour != null) return false;
        if (this.minute != null
                ? !minute.equals(timeOfDay.minute) : timeOfDay.minute != null) return false;
        return this.second != null
                ? second.equals(timeOfDay.second) : timeOfDay.second == null;
    }

    @Override
    public int hashCode() {
        // For 10:30:00 the result is ((10 × 31) + 30) × 31 + 0 = 10540.
        int result = this.hour != null ? hour.hashCode() : 0;
        result = 31 * result + (this.minute != null ? minute.hashCode() : 0);
        result = 31 * result + (this.second != null ? second.hashCode() : 0);
        return result;
    }

    /**
     * The getters unbox, so reading a field that was never set throws NullPointerException.
     */
    public int getHour() {
        return this.hour;
    }

    public int getMinute() {
        return this.minute;
    }

    public int getSecond() {
        return this.second;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setSecond(int second) {
        this.second = second;
    }
}
