/*
 * Draws one layer onto a graphics context, using the view's x and y axes.
 */
package com.daltevex.geo.map;

import com.daltevex.soom.lens.axis.Axis;

import java.awt.Graphics2D;

public interface MapRenderer {
    void draw(Graphics2D g, Axis xZoom, Axis yZoom, Layer layer);
}
