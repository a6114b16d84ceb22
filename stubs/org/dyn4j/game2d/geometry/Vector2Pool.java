// Stand-in for the old dyn4j org.dyn4j.game2d Vector2Pool (not served): a small pool of 2D vectors.
package org.dyn4j.game2d.geometry;

public class Vector2Pool {
    private static double[][] pool;

    public static void initialize(int size, boolean grow) {
        pool = new double[size][2];
    }
}
