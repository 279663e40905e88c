/*
 * A map shape that is a single point in world coordinates.
 */
package com.daltevex.geo.map;

public interface Vertex extends MapShape {
    double getX();

    double getY();
}
