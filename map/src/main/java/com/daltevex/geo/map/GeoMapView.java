/*
 * Swing map view that turns layer geometry into screen shapes through two axes whose world ranges
 * start at the layers' combined bounds, with the y axis inverted. Shapes are cached per item, and
 * the cache is cleared on every axis zoom change, on centerAt and on each animation step. A
 * committed zoom selection starts a background ZoomAnimator that moves the zoom models. Both
 * centerAt and the animator change the models while holding the shared lock. dispose detaches the
 * listeners, stops the animator and then drops all references.
 */
package com.daltevex.geo.map;

import com.daltevex.soom.lens.axis.Axis;
import com.daltevex.soom.lens.axis.DefaultAxis;
import com.daltevex.soom.lens.zoom.ZoomModel;
import com.daltevex.soom.lens.zoom.selection.ZoomSelection;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionModel;
import com.daltevex.util.error.ErrorHandler;
import com.daltevex.util.selection.Selection;
import com.daltevex.util.swing.Disposable;

import java.awt.Shape;
import java.awt.event.ComponentAdapter;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.util.HashMap;
import java.util.Map;

public class GeoMapView extends MapPanel implements Disposable {
    private LayerCollection layers;
    private final boolean enabled = true;
    private MapRenderer renderer = new DefaultMapRenderer(this);
    private Selection selection;
    Axis xZoom;
    Axis yZoom;
    ZoomModel xZoomModel;
    ZoomModel yZoomModel;
    /**
     * Maps each layer passed to addLayer to the renderer given with it. It is filled only by
     * addLayer.
     */
    private Map layerStyles;
    /**
     * Keyed by MapShape, it holds screen shapes for the current zoom. It has package access so the
     * zoom listeners and the animator can clear it.
     */
    Map shapeCache;
    /**
     * addAnimator stops and joins any running animator before creating a new one, so at most one
     * runs at a time.
     */
    private MapWorker animator = null;
    /**
     * Shared with ZoomAnimator and returned by getLock. Zoom model updates and cache clearing
     * happen while holding it.
     */
    Object lock = new Object();
    private ComponentAdapter resizeListener = new ResizeListener(this);
    private SelectionListener selectionListener;

    /**
     * The layer collection must have non-null bounds, so it needs at least one layer, because its
     * bounds supply both axis ranges.
     */
    public GeoMapView(final LayerCollection layers, final ZoomSelectionModel selectionModel, final Selection rowSelection) {
        this.layers = layers;
        this.selection = rowSelection;
        shapeCache = new HashMap();

        double minX = layers.getBounds().getMinX();
        double maxX = layers.getBounds().getMaxX();
        double minY = layers.getBounds().getMinY();
        double maxY = layers.getBounds().getMaxY();

        xZoom = new DefaultAxis(minX, maxX);
        yZoom = new DefaultAxis(minY, maxY);
        // Inverts the y axis, since Swing screen rows grow downward.
        yZoom.setInverted(true);

        xZoomModel = new ZoomModel();
        xZoom.setZoomModel(xZoomModel);
        yZoomModel = new ZoomModel();
        yZoom.setZoomModel(yZoomModel);

        xZoom.addAxisListener(new XZoomListener(this));
        yZoom.addAxisListener(new YZoomListener(this));

        // Resizes pass the component size into the axes, which need the pixel extent to map world
        // values to the screen.
        addComponentListener(resizeListener);

        // The listener keeps the selection model so that dispose can unregister it.
        selectionListener = new SelectionListener(this, selectionModel);
        selectionModel.addZoomSelectionListener(selectionListener);

        layerStyles = new HashMap();
    }

    @Override
    public void addLayer(Layer layer, MapRenderer layerStyle) {
        // Only records the style for the layer; the layer collection itself is not changed.
        layerStyles.put(layer, layerStyle);
        repaint();
    }

    @Override
    public MapRenderer getRenderer() {
        return renderer;
    }

    @Override
    public LayerCollection getLayers() {
        return layers;
    }

    @Override
    public Selection getSelection() {
        return selection;
    }

    @Override
    public Axis getXZoom() {
        return xZoom;
    }

    @Override
    public Axis getYZoom() {
        return yZoom;
    }

    @Override
    public Map getLayerStyles() {
        return layerStyles;
    }

    @Override
    public Object getLock() {
        return lock;
    }

    /**
     * Converts the pixel to world and back to screen. It then gives both models a range at that
     * position with extent 0.05 and factor 3.0. The cache is cleared inside the lock, so the next
     * paint rebuilds shapes for the new zoom.
     */
    @Override
    public void centerAt(int x, int y) {
        synchronized (lock) {
            xZoomModel.setRange(xZoom.toScreen(xZoom.toWorld(x)), 0.05);
            xZoomModel.setFactor(3.0);

            yZoomModel.setRange(yZoom.toScreen(yZoom.toWorld(y)), 0.05);
            yZoomModel.setFactor(3.0);

            shapeCache.clear();
        }
        repaint();
    }

    /**
     * The new animator runs at the lowest thread priority. It starts only after the previous one
     * has been stopped and joined.
     */
    public void animateTo(ZoomSelection selectionRange) {
        stopAnimator();
        animator = new ZoomAnimator(this, selectionRange);
        animator.setPriority(Thread.MIN_PRIORITY);
        animator.start();
    }

    /** Tells a running animator to stop and waits until it has ended. */
    private void stopAnimator() {
        if (animator != null && animator.isAlive()) {
            animator.stopWork();
            try {
                animator.join();
            }
            catch (Exception e) {
                ErrorHandler.getInstance().handle(e);
            }
        }
    }

    /**
     * A cache hit returns the stored shape even if the zoom has changed, which is why every zoom
     * change clears the cache. A Polygon becomes a closed path through all of its vertices mapped
     * to screen, so vertex 0 must exist. A Vertex becomes a 1 by 1 ellipse with its corner at the
     * screen point. Any other MapShape returns null and is not cached.
     */
    @Override
    public Shape getShape(MapShape item) {
        if (shapeCache.containsKey(item)) {
            return (Shape)shapeCache.get(item);
        }
        else {
            if (item instanceof Polygon) {
                Polygon polygon = (Polygon)item;
                GeneralPath path = new GeneralPath();
                Vertex vertex = polygon.getVertex(0);
                path.moveTo(xZoom.toScreen(vertex.getX()), yZoom.toScreen(vertex.getY()));
                for (int j = 1; j < polygon.getVertexCount(); j++) {
                    vertex = polygon.getVertex(j);
                    path.lineTo(xZoom.toScreen(vertex.getX()), yZoom.toScreen(vertex.getY()));
                }
                path.closePath();
                shapeCache.put(item, path);
                return path;
            }
            else if (item instanceof Vertex) {
                Vertex vertex = (Vertex)item;
                Ellipse2D.Double shape = new Ellipse2D.Double(xZoom.toScreen(vertex.getX()),
                        yZoom.toScreen(vertex.getY()),
                        1.0,
                        1.0);
                shapeCache.put(item, shape);
                return shape;
            }
        }
        return null;
    }

    /**
     * Listeners are removed first, so no selection or resize event reaches the view while its
     * fields are being cleared.
     */
    public void dispose() {
        removeComponentListener(resizeListener);
        selectionListener.selectionModel.removeZoomSelectionListener(selectionListener);

        // The animator reads the fields below, so it ends before they are cleared.
        stopAnimator();

        layers = null;
        renderer = null;
        selection = null;
        xZoom = null;
        yZoom = null;
        xZoomModel = null;
        yZoomModel = null;
        layerStyles = null;
        shapeCache = null;
        animator = null;
        lock = null;
    }
}
