/*
 * Holds layers in insertion order and reports the union of their bounds. The union starts from a
 * copy of the first layer's rectangle, so createUnion never changes a layer's own bounds object.
 */
package com.daltevex.geo.map;

import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DefaultLayerCollection implements LayerCollection, Serializable {
    private final List layers = new ArrayList();

    /**
     * Returns null when no layer has been added. With layers at (0,0,10,10) and (5,5,10,10), the
     * result is (0,0,15,15).
     */
    public Rectangle2D getBounds() {
        Rectangle2D bounds = null;
        for (Layer layer : (Iterable<Layer>) getLayers()) {
            if (bounds == null) {
                bounds = (Rectangle2D)layer.getBounds().clone();
            } else {
                bounds = bounds.createUnion(layer.getBounds());
            }
        }

        return bounds;
    }

    public Iterable getLayers() {
        return layers;
    }

    public void addLayer(Layer layer) {
        layers.add(layer);
    }

}
