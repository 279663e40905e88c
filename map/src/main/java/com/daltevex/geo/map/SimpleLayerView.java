package com.daltevex.geo.map;

import com.daltevex.soom.lens.zoom.selection.ZoomSelectionModel;
import com.daltevex.util.java2d.RenderingHintsModel;

import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * A map view of one layer, with its own zoom selection model and no row selection, painted with
 * the rendering hints of its model.
 */
public class SimpleLayerView extends GeoMapView {
    private final RenderingHintsModel renderingHintsModel;

    public SimpleLayerView(Layer layer, RenderingHintsModel renderingHintsModel) {
        super(createLayers(layer), new ZoomSelectionModel(), null);
        this.renderingHintsModel = renderingHintsModel;
    }

    private static LayerCollection createLayers(Layer layer) {
        DefaultLayerCollection layers = new DefaultLayerCollection();
        layers.addLayer(layer);
        return layers;
    }

    @Override
    protected void paintComponent(Graphics g) {
        ((Graphics2D) g).addRenderingHints(renderingHintsModel.getRenderingHints());
        super.paintComponent(g);
    }
}
