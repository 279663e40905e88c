/*
 * A Polygon that keeps the caller's list as given, so later changes to that list show through.
 */
package com.daltevex.geo.map;

import java.util.List;

public class SimplePolygon implements Polygon {
    private final List<Vertex> vertices;

    public SimplePolygon(List<Vertex> vertices) {
        this.vertices = vertices;
    }

    public Vertex getVertex(int i) {
        return vertices.get(i);
    }

    public int getVertexCount() {
        return vertices.size();
    }
}
