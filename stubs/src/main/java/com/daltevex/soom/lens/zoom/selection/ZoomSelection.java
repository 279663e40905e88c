// Stand-in for the maker's library, which can't be had here: a region to zoom to, in pixels, with its zoom factor.
package com.daltevex.soom.lens.zoom.selection;

public class ZoomSelection {
    private final double x;
    private final double y;
    private final double width;
    private final double height;
    private final double factor;

    public ZoomSelection(double x, double y, double width, double height, double factor) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.factor = factor;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public double getFactor() {
        return factor;
    }
}
