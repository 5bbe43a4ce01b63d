package app.obnolio.model;

/**
 * Arithmetic on a circle of the given size (360 degrees, 12 signs).
 */
public final class Circle {

    public final int size;

    public Circle(int size) {
        this.size = size;
    }

    /**
     * The forward distance from from to to, in [0, size): forwardDistance(10, 350) is 20 on a circle
     * of 360.
     */
    public double forwardDistance(double to, double from) {
        // % keeps the dividend's sign, so -340 % 360 is -340, and adding 360 gives 20.
        double distance = (to - from) % this.size;
        return distance < 0 ? distance + this.size : distance;
    }
}
