/*
 * Recentres a map on presses made with the left button and shift held, clamping the press point to
 * the panel before calling centerAt. The constructor registers the listeners on the map, so
 * creating a handler is enough to make it active.
 */
package com.daltevex.geo.map;

import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

public class ShiftMouseHandler {
    public ShiftMouseHandler(final MapPanel map) {
        map.addMouseListener(new PressListener(this, map));
        map.addMouseMotionListener(new DragListener(this, map));
    }

    final void handleShiftClick(MouseEvent e, MapPanel map) {
        // Both the left button and shift must be held; any other press is ignored.
        if ((e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK && e.isShiftDown()) {
            Dimension size = map.getSize();

            // Clamps the point into 0 to width minus 1. With a width of 400, an x of -5 becomes 0
            // and 450 becomes 399. y is clamped the same way against the height.
            int left = e.getX();
            if (left < 0) {
                left = 0;
            }
            if (left >= size.width) {
                left = size.width - 1;
            }

            int top = e.getY();
            if (top < 0) {
                top = 0;
            }
            if (top >= size.height) {
                top = size.height - 1;
            }

            map.centerAt(left, top);
        }
    }
}
