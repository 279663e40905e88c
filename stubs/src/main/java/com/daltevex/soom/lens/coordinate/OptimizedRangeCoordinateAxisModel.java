// Stand-in for the maker's library, which can't be had here: one axis from world to screen coordinates.
package com.daltevex.soom.lens.coordinate;

import com.daltevex.util.range.MBoundedRangeModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Maps the range's window (value, extent) onto 0..screen size pixels, mirrored when inverted.
 */
public class OptimizedRangeCoordinateAxisModel implements CoordinateAxisModel {
    private final MBoundedRangeModel range;
    private boolean inverted;
    private int screenSize;
    private final List<CoordinateAxisListener> listeners = new CopyOnWriteArrayList<CoordinateAxisListener>();

    public OptimizedRangeCoordinateAxisModel(MBoundedRangeModel range) {
        this.range = range;
        range.addChangeListener(e -> fireRangeChanged());
    }

    public double worldToScreen(double world) {
        double pixel = (world - range.getValue()) / range.getExtent() * screenSize;
        return inverted ? screenSize - pixel : pixel;
    }

    public void setDeviceCoordinatesInverted(boolean inverted) {
        this.inverted = inverted;
    }

    public void setScreenSize(int screenSize) {
        if (screenSize != this.screenSize) {
            this.screenSize = screenSize;
            fireRangeChanged();
        }
    }

    public void addCoordinateListener(CoordinateAxisListener listener) {
        listeners.add(listener);
    }

    private void fireRangeChanged() {
        CoordinateAxisEvent event = new CoordinateAxisEvent(this);
        for (CoordinateAxisListener listener : listeners) {
            listener.rangeChanged(event);
        }
    }
}
