package com.daltevex.geo.map;

/**
 * Something a layer holds and a map draws: a Vertex or a Polygon.
 */
public interface MapShape {
}
