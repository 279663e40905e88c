// Stand-in for the maker's library, which can't be had here: keeps two ranges at one zoom factor.
package com.daltevex.soom.coordinator;

import com.daltevex.util.range.MBoundedRangeModel;

/**
 * The zoom factor of a range is (maximum - minimum) / extent. When one range changes, the other's
 * extent is set about its centre to the same factor; the changes made here are not passed on again.
 */
public class RangesCoordinateAxisCoordinator {
    private boolean adjusting;

    public RangesCoordinateAxisCoordinator(MBoundedRangeModel x, MBoundedRangeModel y) {
        x.addChangeListener(e -> follow(x, y));
        y.addChangeListener(e -> follow(y, x));
    }

    private void follow(MBoundedRangeModel changed, MBoundedRangeModel other) {
        if (adjusting) {
            return;
        }
        adjusting = true;
        try {
            double factor = (changed.getMaximum() - changed.getMinimum()) / changed.getExtent();
            double extent = (other.getMaximum() - other.getMinimum()) / factor;
            other.setValue(this, other.getValue() + (other.getExtent() - extent) / 2, extent);
        } finally {
            adjusting = false;
        }
    }
}
