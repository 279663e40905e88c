package com.daltevex.geo.view;

import com.daltevex.geo.model.GeoModel;

import java.awt.Graphics2D;

/**
 * Paints the rows of one model in a view.
 */
public interface GeoRenderer {
    public void render(Graphics2D g, GeoView view, GeoModel model);
}
