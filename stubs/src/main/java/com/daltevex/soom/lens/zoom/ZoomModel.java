// Stand-in for the maker's library, which can't be had here: the zoom of one axis.
package com.daltevex.soom.lens.zoom;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A region (position, extent) in pixels and the factor it is zoomed by; position 0, extent 0 and
 * factor 1 at first. Listeners are told only when something changed.
 */
public class ZoomModel {
    private double position;
    private double extent;
    private double factor = 1;
    private final List<ChangeListener> listeners = new CopyOnWriteArrayList<ChangeListener>();

    public double getPosition() {
        return position;
    }

    public double getExtent() {
        return extent;
    }

    public double getFactor() {
        return factor;
    }

    public void setRange(double position, double extent) {
        if (position != this.position || extent != this.extent) {
            this.position = position;
            this.extent = extent;
            fireStateChanged();
        }
    }

    public void setFactor(double factor) {
        if (factor != this.factor) {
            this.factor = factor;
            fireStateChanged();
        }
    }

    public void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    private void fireStateChanged() {
        ChangeEvent event = new ChangeEvent(this);
        for (ChangeListener listener : listeners) {
            listener.stateChanged(event);
        }
    }
}
