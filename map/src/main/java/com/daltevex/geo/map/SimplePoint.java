/*
 * An immutable vertex whose x and y are fixed when it is constructed.
 */
package com.daltevex.geo.map;

public class SimplePoint implements Vertex {
    private final double x;
    private final double y;

    public SimplePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
