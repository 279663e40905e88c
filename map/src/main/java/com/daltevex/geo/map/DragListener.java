package com.daltevex.geo.map;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Forwards every drag to the handler like a press, so a shift-drag keeps zooming where the mouse
 * is; the handler clamps points dragged outside the panel.
 */
class DragListener extends MouseMotionAdapter {

    final MapPanel map;
    final ShiftMouseHandler handler;

    DragListener(ShiftMouseHandler handler, MapPanel panel) {
        this.handler = handler;
        map = panel;
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        handler.handleShiftClick(e, map);
    }
}
