// Stand-in for the maker's library, which can't be had here: a bounded range of doubles.
package com.daltevex.util.range;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Does not clamp the window to the limits; listeners are told only when something changed.
 */
public class SimpleBoundedRangeModel implements MBoundedRangeModel {
    private double value;
    private double extent;
    private double minimum;
    private double maximum;
    private final List<ChangeListener> listeners = new CopyOnWriteArrayList<ChangeListener>();

    public SimpleBoundedRangeModel(double value, double extent, double minimum, double maximum) {
        this.value = value;
        this.extent = extent;
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public double getValue() {
        return value;
    }

    public double getExtent() {
        return extent;
    }

    public double getMinimum() {
        return minimum;
    }

    public double getMaximum() {
        return maximum;
    }

    public void setValue(Object source, double value, double extent) {
        if (value != this.value || extent != this.extent) {
            this.value = value;
            this.extent = extent;
            fireStateChanged(source);
        }
    }

    public void setMinMax(Object source, double minimum, double maximum) {
        if (minimum != this.minimum || maximum != this.maximum) {
            this.minimum = minimum;
            this.maximum = maximum;
            fireStateChanged(source);
        }
    }

    public void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    private void fireStateChanged(Object source) {
        ChangeEvent event = new ChangeEvent(source);
        for (ChangeListener listener : listeners) {
            listener.stateChanged(event);
        }
    }
}
