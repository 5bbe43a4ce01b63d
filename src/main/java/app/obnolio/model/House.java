package app.obnolio.model;

import au.com.evnelia.obnolio.constants.Rasi;

public final class House {
    public int houseNumber;
    public double startLongitude;
    public double extent;

    /**
     * endLongitude is the midpoint toward the next cusp; extent is computed by parent.circle
     * from end and start.
     */
    public House(
        final ChartHouses parent,
        final int houseNumber,
        final double startLongitude,
        final double cuspLongitude,
        final double endLongitude
    ) {
        this.houseNumber = houseNumber;
        this.startLongitude = startLongitude;
        this.extent = parent.circle.forwardDistance(endLongitude, startLongitude);
        Rasi.ofDeg(cuspLongitude);
    }

    /**
     * Leaves all fields zero.
     */
    public House() {
    }
}
