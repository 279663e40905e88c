/*
 * Forwards every mouse press on the map to the shift-click handler. The handler decides whether
 * the press recentres the map.
 */
package com.daltevex.geo.map;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PressListener extends MouseAdapter {

    final MapPanel map;
    final ShiftMouseHandler handler;

    PressListener(ShiftMouseHandler handler, MapPanel panel) {
        this.handler = handler;
        map = panel;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        handler.handleShiftClick(e, map);
    }
}
