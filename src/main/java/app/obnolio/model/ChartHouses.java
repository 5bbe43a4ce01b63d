/*
 * Builds twelve houses from cusp longitudes held at indexes 1 to 12 of the input, so the array
 * needs at least 13 entries. Each house starts at the midpoint between the previous cusp and its
 * own cusp, and ends at the midpoint toward the next cusp. Cusp 1 is kept as the ascendant.
 */
package app.obnolio.model;

public final class ChartHouses {
    public final Circle circle;
    public final double ascendant;
    public final House[] houses;

    public ChartHouses(final double[] houseCusps) {
        this.circle = new Circle(360);
        this.houses = new House[12];
        final double lastCusp = houseCusps[12];
        // House 1 starts halfway from cusp 12 forward to cusp 1. With cusp 12 at 350 and cusp 1 at
        // 10, a forward distance of 20 gives (350 + 10) % 360 = 0.
        double startLongitude = (
                lastCusp + (this.circle.forwardDistance(houseCusps[1], lastCusp) / 2)
        ) % 360;
        double cuspLongitude;
        this.ascendant = houseCusps[1];
        for (int houseNumber = 1; houseNumber < 12; houseNumber++) {
            cuspLongitude = houseCusps[houseNumber];
            double midpoint = (cuspLongitude + (
                    this.circle.forwardDistance(houseCusps[houseNumber + 1], cuspLongitude) / 2)
            ) % this.circle.size;
            this.houses[houseNumber - 1] = new House(
                    this, houseNumber, startLongitude, houseCusps[houseNumber], midpoint
            );
            // Each end midpoint becomes the next house's start, so neighbouring houses meet with
            // no gap.
            startLongitude = midpoint;
        }
        // House 12 is built outside the loop because its next cusp wraps around to cusp 1.
        this.houses[11] = new House(
                this,
                12,
                startLongitude,
                houseCusps[12],
                (houseCusps[12] + (
                        this.circle.forwardDistance(houseCusps[1], houseCusps[12]) / 2)
                ) % this.circle.size
        );
    }
}
