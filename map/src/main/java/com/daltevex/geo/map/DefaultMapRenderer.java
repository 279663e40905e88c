/*
 * Draws each item of a layer as an outline. For every item it sets a colour, then draws the screen
 * shape that the view builds and caches for it.
 */
package com.daltevex.geo.map;

import com.daltevex.soom.lens.axis.Axis;

import java.awt.Color;
import java.awt.Graphics2D;

public class DefaultMapRenderer implements MapRenderer {
    final GeoMapView view;

    public DefaultMapRenderer(GeoMapView view) {
        this.view = view;
    }

    /**
     * Always black here. The item index and the layer are passed in so that a subclass can colour
     * items by position or by layer.
     */
    public Color getColor(MapShape item, int offset, Layer layer) {
        return Color.black;
    }

    /**
     * The axes are not read here; screen coordinates come from the view's shape cache. The index
     * counts items from 0 in iteration order.
     */
    public void draw(Graphics2D g2, Axis xZoom, Axis yZoom, Layer layer) {
        int index = 0;
        for (MapShape item : (Iterable<MapShape>) layer.getItems()) {
            g2.setColor(getColor(item, index, layer));
            g2.draw(view.getShape(item));
            index++;
        }
    }
}
