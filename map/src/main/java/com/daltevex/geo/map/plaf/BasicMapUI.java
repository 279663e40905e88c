package com.daltevex.geo.map.plaf;

import com.daltevex.geo.map.Layer;
import com.daltevex.geo.map.MapPanel;
import com.daltevex.geo.map.MapRenderer;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;

/**
 * Paints each layer with its own style when the panel has one, else with the panel's renderer,
 * holding the panel's lock so the zoom does not change halfway.
 */
public class BasicMapUI extends MapUI {

    @Override
    public void installUI(JComponent c) {
        LookAndFeel.installColorsAndFont(c, "Panel.background", "Panel.foreground", "Panel.font");
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        MapPanel map = (MapPanel) c;
        synchronized (map.getLock()) {
            for (Layer layer : (Iterable<Layer>) map.getLayers().getLayers()) {
                MapRenderer style = (MapRenderer) map.getLayerStyles().get(layer);
                (style != null ? style : map.getRenderer()).draw((Graphics2D) g, map.getXZoom(), map.getYZoom(), layer);
            }
        }
    }
}
