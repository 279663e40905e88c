// Stand-in for the maker's library, which can't be had here: the zoom selection of a view.
package com.daltevex.soom.lens.zoom.selection;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A selection set as a preview tells onSelectionPreview; a committed one tells onSelectionChanged.
 */
public class ZoomSelectionModel {
    private ZoomSelection zoomSelection;
    private final List<ZoomSelectionListener> listeners = new CopyOnWriteArrayList<ZoomSelectionListener>();

    public void addZoomSelectionListener(ZoomSelectionListener listener) {
        listeners.add(listener);
    }

    public void removeZoomSelectionListener(ZoomSelectionListener listener) {
        listeners.remove(listener);
    }

    public ZoomSelection getZoomSelection() {
        return zoomSelection;
    }

    public void setZoomSelection(ZoomSelection zoomSelection, boolean preview) {
        this.zoomSelection = zoomSelection;
        ZoomSelectionEvent event = new ZoomSelectionEvent(this);
        for (ZoomSelectionListener listener : listeners) {
            if (preview) {
                listener.onSelectionPreview(event);
            } else {
                listener.onSelectionChanged(event);
            }
        }
    }
}
