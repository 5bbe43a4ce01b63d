package com.google.android.gms.internal.ads;

/**
 * Arithmetic on a circle of size v (360 degrees, 12 signs).
 */
public final class lj {

    public final int v;

    public lj(int v) {
        this.v = v;
    }

    /**
     * The forward distance from from to to, in [0, v): b(10, 350) is 20 on a circle of 360.
     */
    public double b(double to, double from) {
        double distance = (to - from) % this.v;
        return distance < 0 ? distance + this.v : distance;
    }
}
