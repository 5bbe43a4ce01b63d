/*
 * A serializable record of a person's name, birth date, birth time, birth place and birth time
 * zone, with every field optional and settable. equals and hashCode treat a null field as a value
 * of its own, so two records with the same fields null still match. The static helpers turn status
 * enums into display text taken from the app's resources; the element and mode helpers pass
 * through describeLevel, so all three depend on the order of CompatibilityLevel.
 */
package app.obnolio.model;

import au.com.evnelia.horoscopematcher.R;
import au.com.evnelia.horoscopematcher.module.MatchApplication;
import au.com.evnelia.horoscopematcher.util.ViewUtils;
import au.com.evnelia.obnolio.model.EleStatus;
import au.com.evnelia.obnolio.model.ModeStatus;

import java.io.Serializable;

public final class BirthInfo implements Serializable {
    private String name;
    private CalendarDate birthDate;
    private TimeOfDay birthTime;
    private BirthPlace birthPlace;
    private String birthTimeZone;

    @Override
    public boolean equals(final Object o) {
        // Compares all five fields and needs each pair to be equal, or both null.
        if (this == o) return true;
        if (!(o instanceof BirthInfo)) return false;

        BirthInfo birthInfo = (BirthInfo) o;

        if (this.birthDate != null
                ? !birthDate.equals(birthInfo.birthDate) : birthInfo.birthDate != null)
            return false;
        if (this.birthTime != null
                ? !birthTime.equals(birthInfo.birthTime) : birthInfo.birthTime != null)
            return false;
        if (this.birthPlace != null
                ? !birthPlace.equals(birthInfo.birthPlace) : birthInfo.birthPlace != null)
            return false;
        if (this.birthTimeZone != null
                ? !birthTimeZone.equals(birthInfo.birthTimeZone) : birthInfo.birthTimeZone != null)
            return false;
        return this.name != null
                ? name.equals(birthInfo.name) : birthInfo.name == null;
    }

    @Override
    public int hashCode() {
        // Folds the same five fields that equals compares, so equal records always share a hash. A
        // null field adds 0.
        int result = this.name != null ? name.hashCode() : 0;
        result = 31 * result + (this.birthDate != null ? birthDate.hashCode() : 0);
        result = 31 * result + (this.birthTime != null ? birthTime.hashCode() : 0);
        result = 31 * result + (this.birthPlace != null ? birthPlace.hashCode() : 0);
        result = 31 * result + (this.birthTimeZone != null ? birthTimeZone.hashCode() : 0);
        return result;
    }

    public CalendarDate getBirthDate() {
        return this.birthDate;
    }

    public BirthPlace getBirthPlace() {
        return this.birthPlace;
    }

    public TimeOfDay getBirthTime() {
        return this.birthTime;
    }

    public String getBirthTimeZone() {
        return this.birthTimeZone;
    }

    public String getName() {
        return this.name;
    }

    public void setBirthDate(CalendarDate birthDate) {
        this.birthDate = birthDate;
    }

    public void setBirthPlace(BirthPlace birthPlace) {
        this.birthPlace = birthPlace;
    }

    public void setBirthTime(TimeOfDay birthTime) {
        this.birthTime = birthTime;
    }

    public void setBirthTimeZone(String birthTimeZone) {
        this.birthTimeZone = birthTimeZone;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The text of a compatibility level, as the match screen shows it */
    public static String describeLevel(CompatibilityLevel level) {
        // Uses the constant's position as the index into arr_levels, so that array must list its
        // texts in enum order. A level past the array's end throws ArrayIndexOutOfBoundsException.
        return MatchApplication.appContext.getResources().getStringArray(R.array.arr_levels)[level.ordinal()];
    }

    /** The HTML text of a dosha status: present, absent, cancelled or unknown */
    public static String describeDosha(DoshaStatus status) {
        // UNKNOWN, and any constant without its own case, falls to the unset text. A null status
        // throws NullPointerException at the switch.
        switch (status) {
            case PRESENT:
                return ViewUtils.getResString(R.string.str_kt_yg_present);
            case ABSENT:
                return ViewUtils.getResString(R.string.str_kt_yg_abs);
            case CANCELLED:
                return ViewUtils.getResString(R.string.str_kt_yg_cancel);
            default:
                return ViewUtils.getResString(R.string.str_kt_dsh_unset);
        }
    }

    /** The text of the element status: its levels are the first four compatibility levels */
    public static String describeElements(EleStatus status) {
        // Maps by position: the EleStatus constant at index 2 becomes the CompatibilityLevel at
        // index 2, and that text is returned.
        return describeLevel(CompatibilityLevel.values()[status.ordinal()]);
    }

    /** The text of the mode status: its levels are the first three compatibility levels */
    public static String describeModes(ModeStatus status) {
        return describeLevel(CompatibilityLevel.values()[status.ordinal()]);
    }

    /** A share such as "45%" in bold, for the HTML rows of the element table */
    public static String formatPercent(String percent) {
        return "<b>" + percent + "</b>";
    }
}
