/*
 * When the x axis zoom changes, clears the view's shape cache and repaints, since cached shapes
 * hold screen coordinates from the old zoom.
 */
package com.daltevex.geo.map;

import com.daltevex.soom.lens.axis.AxisEvent;
import com.daltevex.soom.lens.axis.AxisListener;

class XZoomListener implements AxisListener {
    final GeoMapView view;

    XZoomListener(GeoMapView view) {
        this.view = view;
    }

    public void onZoomChanged(AxisEvent zoomChangeEvent) {
        view.shapeCache.clear();
        view.repaint();
    }
}
