/*
 * An immutable value holding a flag, an angle, an orb and a symbol, plus angleHouse, which is
 * derived from the angle. equals and hashCode cover the four given values and leave out
 * angleHouse, since it follows from angle.
 */
package au.com.evnelia.obnolio.model;

import java.io.Serializable;

public class SynMetadata implements Serializable {
    private static final long serialVersionUID = 71419547L;

    public final boolean major;
    public final double angle;
    public final int angleHouse;
    public final double orb;
    public final String symbol;

    public SynMetadata(boolean major, double angle, double orb, String symbol) {
        this.major = major;
        this.angle = angle;
        // Counts whole 30-degree steps, with the cast truncating toward zero: 150 gives 5, 45
        // gives 1, and -45 gives -1.
        this.angleHouse = (int) (this.angle / 30d);
        this.orb = orb;
        this.symbol = symbol;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (o == null || (getClass() != o.getClass())) {
            return false;
        }

        SynMetadata that = (SynMetadata) o;

        if (this.major != that.major) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the doubleToLongBits values used in hashCode.
        if (Double.compare(that.angle, this.angle) != 0) {
            return false;
        }
        if (Double.compare(that.orb, this.orb) != 0) {
            return false;
        }

        // A null symbol makes this method and hashCode throw NullPointerException.
        return this.symbol.equals(that.symbol);
    }

    @Override
    public int hashCode() {
        int result = this.major ? 1 : 0;

        long temp = Double.doubleToLongBits(this.angle);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(this.orb);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + this.symbol.hashCode();

        return result;
    }
}
