// Stand-in for the maker's library, which can't be had here: keeps one model unit the same number of pixels on both axes.
package com.daltevex.soom.coordinator;

import com.daltevex.util.range.MBoundedRangeModel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * On the first resize to a real size one axis is widened about its centre, limits and window, so a
 * unit spans the same pixels on both; later resizes scale each axis about its centre by new pixels
 * over old pixels, so the scale stays.
 */
public class AspectRangesCoordinator {
    private final MBoundedRangeModel x;
    private final MBoundedRangeModel y;
    private Dimension size;

    public AspectRangesCoordinator(MBoundedRangeModel x, MBoundedRangeModel y, final Component component) {
        this.x = x;
        this.y = y;
        size = component.getSize();
        component.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                resized(component.getSize());
            }
        });
    }

    private void resized(Dimension newSize) {
        if (newSize.width > 0 && newSize.height > 0) {
            if (size.width <= 0 || size.height <= 0) {
                double share = Math.max((x.getMaximum() - x.getMinimum()) / newSize.width,
                        (y.getMaximum() - y.getMinimum()) / newSize.height);
                widen(x, share * newSize.width);
                widen(y, share * newSize.height);
            } else {
                scale(x, (double) newSize.width / size.width);
                scale(y, (double) newSize.height / size.height);
            }
        }
        size = newSize;
    }

    private void widen(MBoundedRangeModel range, double width) {
        double min = (range.getMinimum() + range.getMaximum() - width) / 2;
        range.setMinMax(this, min, min + width);
        range.setValue(this, min, width);
    }

    private void scale(MBoundedRangeModel range, double factor) {
        double width = (range.getMaximum() - range.getMinimum()) * factor;
        double min = (range.getMinimum() + range.getMaximum() - width) / 2;
        range.setMinMax(this, min, min + width);
        double extent = range.getExtent() * factor;
        range.setValue(this, range.getValue() + (range.getExtent() - extent) / 2, extent);
    }
}
