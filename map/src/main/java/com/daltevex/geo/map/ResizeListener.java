/*
 * Keeps the view's axes sized to the component. On each resize, the width goes to the x axis and
 * the height to the y axis, so the world-to-screen mapping follows the panel size.
 */
package com.daltevex.geo.map;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeListener extends ComponentAdapter {
    final GeoMapView view;

    ResizeListener(GeoMapView view) {
        this.view = view;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        Dimension dimension = view.getSize();
        view.xZoom.setSize(dimension.width);
        view.yZoom.setSize(dimension.height);
    }
}
