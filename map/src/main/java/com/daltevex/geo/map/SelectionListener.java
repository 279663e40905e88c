/*
 * Starts a zoom animation on the view whenever the zoom selection model reports a committed
 * change, while previews leave the map unchanged.
 */
package com.daltevex.geo.map;

import com.daltevex.soom.lens.zoom.selection.ZoomSelection;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionEvent;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionListener;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionModel;

class SelectionListener implements ZoomSelectionListener {
    final ZoomSelectionModel selectionModel;
    final GeoMapView view;

    SelectionListener(GeoMapView view, ZoomSelectionModel selectionModel) {
        this.view = view;
        this.selectionModel = selectionModel;
    }

    /**
     * Left empty, so intermediate selections do not move the map.
     */
    public void onSelectionPreview(ZoomSelectionEvent event) {
    }

    /**
     * Reads the selection from the model rather than from the event. animateTo stops any running
     * animation before starting the new one.
     */
    public void onSelectionChanged(ZoomSelectionEvent event) {
        ZoomSelection zoomRange = selectionModel.getZoomSelection();
        view.animateTo(zoomRange);
    }
}
