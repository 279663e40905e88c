// Stand-in for the maker's library, which can't be had here: one zoomable axis from world to screen coordinates.
package com.daltevex.soom.lens.axis;

import com.daltevex.soom.lens.zoom.ZoomModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Maps min..max onto 0..size pixels, mirrored when inverted. A zoom model (position p, extent e,
 * factor f) then scales pixels by f about c = p + e / 2, so the centre of the zoomed region stays.
 */
public class DefaultAxis implements Axis {
    private final double min;
    private final double max;
    private int size;
    private boolean inverted;
    private ZoomModel zoomModel;
    private final List<AxisListener> listeners = new CopyOnWriteArrayList<AxisListener>();

    public DefaultAxis(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public double toScreen(double world) {
        double pixel = (world - min) / (max - min) * size;
        if (inverted) {
            pixel = size - pixel;
        }
        if (zoomModel != null) {
            double centre = zoomModel.getPosition() + zoomModel.getExtent() / 2;
            pixel = centre + (pixel - centre) * zoomModel.getFactor();
        }
        return pixel;
    }

    public double toWorld(double screen) {
        double pixel = screen;
        if (zoomModel != null) {
            double centre = zoomModel.getPosition() + zoomModel.getExtent() / 2;
            pixel = centre + (pixel - centre) / zoomModel.getFactor();
        }
        if (inverted) {
            pixel = size - pixel;
        }
        return min + pixel / size * (max - min);
    }

    public void setSize(int size) {
        if (size != this.size) {
            this.size = size;
            fireZoomChanged();
        }
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    public void setZoomModel(final ZoomModel zoomModel) {
        this.zoomModel = zoomModel;
        zoomModel.addChangeListener(e -> {
            if (zoomModel == this.zoomModel) {
                fireZoomChanged();
            }
        });
        fireZoomChanged();
    }

    public void addAxisListener(AxisListener listener) {
        listeners.add(listener);
    }

    private void fireZoomChanged() {
        AxisEvent event = new AxisEvent(this);
        for (AxisListener listener : listeners) {
            listener.onZoomChanged(event);
        }
    }
}
