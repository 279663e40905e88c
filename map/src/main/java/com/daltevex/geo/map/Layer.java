/*
 * A single map layer, made of a name, world bounds, the shapes to draw and a table of attribute
 * data.
 */
package com.daltevex.geo.map;

import com.daltevex.data.DataTable;

import java.awt.geom.Rectangle2D;

public interface Layer {
    String getName();

    Rectangle2D getBounds();

    Iterable getItems();

    MapShape getShape(int i);

    DataTable getData();
}
