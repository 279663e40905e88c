/*
 * A map shape made of vertices, read by index from 0 to getVertexCount minus one.
 */
package com.daltevex.geo.map;

public interface Polygon extends MapShape {
    Vertex getVertex(int i);

    int getVertexCount();
}
