/*
 * A group of layers with combined world bounds, which the view uses to set up its axes.
 */
package com.daltevex.geo.map;

import java.awt.geom.Rectangle2D;

public interface LayerCollection {
    Rectangle2D getBounds();

    Iterable getLayers();
}
