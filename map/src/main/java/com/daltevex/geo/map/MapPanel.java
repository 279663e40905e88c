/*
 * Abstract Swing panel for maps that plugs in a MapUI delegate. It declares what a map view
 * provides to that delegate: layers, styles, axes, selection, shape lookup, centring and the lock.
 * updateUI takes the delegate registered under "MapUI" in the UIManager when there is one.
 * Otherwise it picks a Synth or Basic delegate depending on the current look and feel.
 */
package com.daltevex.geo.map;

import com.daltevex.geo.map.plaf.BasicMapUI;
import com.daltevex.geo.map.plaf.MapUI;
import com.daltevex.geo.map.plaf.SynthMapUI;
import com.daltevex.laf.LookAndFeelUtilities;
import com.daltevex.soom.lens.axis.Axis;
import com.daltevex.util.selection.Selection;

import java.awt.Shape;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.plaf.PanelUI;

public abstract class MapPanel extends JPanel {
    public void setMapUI(MapUI ui) {
        super.setUI(ui);
    }

    @Override
    public void updateUI() {
        // A UI registered under this ID must be a MapUI, since it is cast.
        if (UIManager.get(getUIClassID()) != null) {
            setMapUI((MapUI)UIManager.getUI(this));
        } else {
            if (LookAndFeelUtilities.isSynthLookAndFeel()) {
                setUI(new SynthMapUI());
            } else {
                setUI(new BasicMapUI());
            }
        }
    }

    public MapUI getMapUI() {
        return (MapUI)ui;
    }

    @Override
    public String getUIClassID() {
        return "MapUI";
    }

    public abstract void addLayer(Layer layer, MapRenderer layerStyle);

    public abstract MapRenderer getRenderer();

    public abstract void centerAt(int x, int y);

    public abstract Shape getShape(MapShape item);

    public abstract LayerCollection getLayers();

    public abstract Selection getSelection();

    public abstract Axis getXZoom();

    public abstract Axis getYZoom();

    public abstract Map getLayerStyles();

    public abstract Object getLock();

    @Override
    public PanelUI getUI() {
        return getMapUI();
    }
}
