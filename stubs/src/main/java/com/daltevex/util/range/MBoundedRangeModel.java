// Stand-in for the maker's library, which can't be had here: a bounded range of doubles.
package com.daltevex.util.range;

import javax.swing.event.ChangeListener;

/**
 * A window (value, extent) inside the limits minimum..maximum. Setters take the event source that
 * the listeners are told of.
 */
public interface MBoundedRangeModel {
    double getValue();

    double getExtent();

    double getMinimum();

    double getMaximum();

    void setValue(Object source, double value, double extent);

    void setMinMax(Object source, double minimum, double maximum);

    void addChangeListener(ChangeListener listener);
}
