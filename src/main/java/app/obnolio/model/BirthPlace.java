/*
 * Holds a birthplace as two nullable coordinates. Equality and hashing both use the pair, so two
 * places with the same coordinates, or the same nulls, are equal.
 */
package app.obnolio.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * A birthplace; either coordinate may be unknown (null). Equal by value, as BirthInfo is.
 */
public final class BirthPlace implements Serializable {
    private Double latitude;
    private Double longitude;

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof BirthPlace)) return false;
        BirthPlace place = (BirthPlace) o;
        // Objects.equals counts two nulls as equal, so two places with no coordinates match.
        return Objects.equals(latitude, place.latitude) && Objects.equals(longitude, place.longitude);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, which keeps it consistent with equals.
        return Objects.hash(latitude, longitude);
    }

    public Double getLatitude() {
        return this.latitude;
    }

    public Double getLongitude() {
        return this.longitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
