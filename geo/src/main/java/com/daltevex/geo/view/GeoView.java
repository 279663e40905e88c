/*
 * Swing component that paints one or more GeoModels, each through its own GeoRenderer, in the
 * order they were added. Two range models hold the visible world window, and two coordinate axis
 * models built on them map world x and y to pixels for the Java2DConverter that turns geometries
 * into shapes. The first model added becomes the interactive one, and its change, probing,
 * selection, filter and color-column events trigger repaints. addModel fits the ranges to the
 * union of all model bounds and then equalizes the scale of the two axes. zoom sets or animates
 * the ranges, and getRow hit-tests a pixel against the interactive model.
 */
package com.daltevex.geo.view;

import com.daltevex.common.selection.SelectionEvent;
import com.daltevex.common.selection.SelectionListener;
import com.daltevex.data.table.Column;
import com.daltevex.data.table.Row;
import com.daltevex.filter.FilterEvent;
import com.daltevex.filter.FilterListener;
import com.daltevex.geo.model.GeoListener;
import com.daltevex.geo.model.GeoModel;
import com.daltevex.soom.coordinator.AspectRangesCoordinator;
import com.daltevex.soom.coordinator.RangesCoordinateAxisCoordinator;
import com.daltevex.soom.lens.coordinate.CoordinateAxisEvent;
import com.daltevex.soom.lens.coordinate.CoordinateAxisListener;
import com.daltevex.soom.lens.coordinate.CoordinateAxisModel;
import com.daltevex.soom.lens.coordinate.OptimizedRangeCoordinateAxisModel;
import com.daltevex.timing.BoundedRangeTimingTarget;
import com.daltevex.timing.TimingHelper;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.range.MBoundedRangeModel;
import com.daltevex.util.range.SimpleBoundedRangeModel;
import com.daltevex.util.swing.MComponent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdesktop.core.animation.timing.Animator;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;

/**
 * Swing component that displays the geometries of one or more geo models
 * and supports zooming.
 */
public class GeoView extends MComponent {

    /**
     * Null when no model is shown or after the interactive model is removed.
     */
    private GeoModel interactiveModel;
    private List<GeoModel> models;
    /**
     * paintComponent looks up a renderer for every entry of models, so each listed model needs an
     * entry here.
     */
    private Map<GeoModel, GeoRenderer> renderers;

    /**
     * World-coordinate ranges; addModel and zoom set the shown window as a value plus an extent
     * inside the minimum and maximum limits.
     */
    private final MBoundedRangeModel xRangeModel;
    private final MBoundedRangeModel yRangeModel;

    private final CoordinateAxisModel xCoordinateAxis;
    private final CoordinateAxisModel yCoordinateAxis;

    private Animator animator;

    private boolean fps = false;
    /**
     * Declared before converter, so the field initializer below passes 0.025 to it; setResolution
     * keeps the field and the converter in step.
     */
    private double resolution = 0.025;
    private double verticalAlignment = 0.5;
    private double horizontalAlignment = 0.5;

    /**
     * All four listeners only repaint, because rendering reads model state afresh on each paint.
     */
    private final GeoListener listener = new GeoListener() {
        public void geoChanged() {
            repaint();
        }
    };
    private SelectionListener<Row> selectionListener = new SelectionListener<Row>() {
        @Override
        public void selectionChanged(SelectionEvent<Row> rowSelectionEvent) {
            repaint();
        }
    };
    private FilterListener<Row> filterListener = new FilterListener<Row>() {
        @Override
        public void filterChanged(FilterEvent<Row> event) {
            repaint();
        }
    };
    private SelectionListener<Column> colorColumnListener = new SelectionListener<Column>() {
        public void selectionChanged(SelectionEvent<Column> event) {
            repaint();
        }
    };

    Java2DConverter converter = new Java2DConverter(new Java2DConverter.PointConverter() {
        @Override
        public Point2D toViewPoint(Coordinate modelCoordinate) {
            return new Point2D.Double(xCoordinateAxis.worldToScreen(modelCoordinate.getX()),
                    yCoordinateAxis.worldToScreen(modelCoordinate.getY()));
        }

        @Override
        public double getScale() {
            // Zoom factor. Example: limits 0 to 100 with an extent of 25 give a scale of 4.
            return (xRangeModel.getMaximum() - xRangeModel.getMinimum()) / xRangeModel.getExtent();
        }
    }, resolution);

    /**
     * The y axis is inverted, so a larger world y comes out at a smaller pixel y, higher on
     * screen.
     */
    public Point2D modelToView(double x, double y) {
        return new Point2D.Double(xCoordinateAxis.worldToScreen(x),
                yCoordinateAxis.worldToScreen(y));
    }

    public GeoView(final RenderingHintsModel renderingHintsModel) {
        super(renderingHintsModel);
        setOpaque(true);

        // A new component has size 0x0, so Math.max keeps each range at 0 to 1 until addModel sets
        // real limits.
        Dimension d = getSize();
        models = new ArrayList<GeoModel>();
        renderers = new HashMap<GeoModel, GeoRenderer>();

        this.xRangeModel = new SimpleBoundedRangeModel(0d, Math.max(1, d.width), 0d, Math.max(1, d.width));
        this.yRangeModel = new SimpleBoundedRangeModel(0d, Math.max(1, d.height), 0d, Math.max(1, d.height));

        xCoordinateAxis = new OptimizedRangeCoordinateAxisModel(xRangeModel);
        yCoordinateAxis = new OptimizedRangeCoordinateAxisModel(yRangeModel);
        // Pixel y grows downward, so the inversion puts larger world y higher on screen.
        yCoordinateAxis.setDeviceCoordinatesInverted(true);

        xCoordinateAxis.setScreenSize(d.width);
        yCoordinateAxis.setScreenSize(d.height);

        new RangesCoordinateAxisCoordinator(xRangeModel, yRangeModel);
        new AspectRangesCoordinator(xRangeModel, yRangeModel, this);

        xCoordinateAxis.addCoordinateListener(new CoordinateAxisListener() {
            public void rangeChanged(CoordinateAxisEvent e) {
                repaint();
            }
        });
        yCoordinateAxis.addCoordinateListener(new CoordinateAxisListener() {
            public void rangeChanged(CoordinateAxisEvent e) {
                repaint();
            }
        });
        // Only the axes' screen sizes follow a resize; the world ranges are not refit to the new
        // size.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                Dimension d = getSize();
                xCoordinateAxis.setScreenSize(d.width);
                yCoordinateAxis.setScreenSize(d.height);
            }
        });

    }

    public void setInteractiveModel(final GeoModel interactiveModel) {
        // Listeners come off the old model first, so it stops causing repaints; null is accepted
        // on both sides.
        if (this.interactiveModel != null) {
            this.interactiveModel.removeListener(listener);
            this.interactiveModel.getProbing().removeSelectionListener(selectionListener);
            this.interactiveModel.getSelection().removeSelectionListener(selectionListener);
            this.interactiveModel.getFilter().removeFilterListener(filterListener);
            this.interactiveModel.getColorColumn().removeSelectionListener(colorColumnListener);
        }

        this.interactiveModel = interactiveModel;

        if (this.interactiveModel != null) {
            interactiveModel.addListener(listener);
            // One listener serves both probing and selection, since both only repaint.
            interactiveModel.getProbing().addSelectionListener(selectionListener);
            interactiveModel.getSelection().addSelectionListener(selectionListener);
            interactiveModel.getFilter().addFilterListener(filterListener);
            interactiveModel.getColorColumn().addSelectionListener(colorColumnListener);
        }

        repaint();
    }

    public void setModel(final GeoModel model) {
        // The old interactive model is not cleared here; models is now empty, so addModel makes
        // the new model interactive, and that call detaches the old one.
        models.clear();
        renderers.clear();
        addModel(model);
    }

    public void addModel(final GeoModel model) {
        // Only the first model added becomes interactive; later ones are only drawn.
        if (models.isEmpty()) {
            setInteractiveModel(model);
        }
        models.add(model);
        // createGeoRenderer is the hook a subclass overrides to choose the renderer.
        setRenderer(model, createGeoRenderer(model));

        Rectangle2D.Double bounds = null;
        // Example: bounds (0,0,10,5) and (8,2,4,6) unite to x 0..12 and y 0..8; models with null
        // bounds are skipped.
        for (GeoModel geoModel : models) {
            Rectangle2D.Double b = geoModel.getBounds();
            if (b != null)
                if (bounds != null)
                    bounds.add(b);
                else
                    // Copy so that the union does not modify the model's own bounds
                    bounds = new Rectangle2D.Double(b.x, b.y, b.width, b.height);
        }
        if (bounds != null) {
            double minX = bounds.getMinX();
            double maxX = bounds.getMaxX();
            double minY = bounds.getMinY();
            double maxY = bounds.getMaxY();

            // The limits and the shown window are both set to the union, so the whole content is
            // visible; adjust then widens one axis so both axes share one scale.
            xRangeModel.setMinMax(this, minX, maxX);
            yRangeModel.setMinMax(this, minY, maxY);

            xRangeModel.setValue(this, minX, maxX - minX);
            yRangeModel.setValue(this, minY, maxY - minY);

            adjust();
        }
    }

    protected GeoRenderer createGeoRenderer(GeoModel model) {
        return new SimpleGeoRenderer();
    }

    public void removeModel(GeoModel model) {
        // The interactive role does not pass to another model, so getRow returns null until one is
        // set.
        if (model == interactiveModel) {
            setInteractiveModel(null);
        }
        models.remove(model);
        removeRenderer(model);
        repaint();
    }

    public void removeModels() {
        // Renderers go first, while the list still names every model.
        for (GeoModel model : models) {
            removeRenderer(model);
        }
        models.clear();
        setInteractiveModel(null);
        repaint();
    }

    public Iterable<GeoModel> getModels() {
        return models;
    }

    public void setRenderer(final GeoModel model, final GeoRenderer renderer) {
        renderers.put(model, renderer);
        repaint();
    }

    public void removeRenderer(final GeoModel model) {
        renderers.remove(model);
        repaint();
    }

    @Override
    public void paintComponent(Graphics gr) {
        long current = System.currentTimeMillis();

        Graphics2D g2 = (Graphics2D) gr;

        gr.setColor(getBackground());
        gr.fillRect(0, 0, getSize().width, getSize().height);

        // Models paint in list order, so later models draw on top of earlier ones.
        for (GeoModel model : getModels()) {
            renderers.get(model).render(g2, this, model);
        }

        if (fps) {
            g2.setColor(Color.red);
            // Shows the time taken by this paint in red near the bottom-left corner.
            g2.drawString((System.currentTimeMillis() - current) + " milliseconds", 5, getSize().height - 5);
        }
    }

    public Shape getShape(GeoModel model, int r) {
        Geometry geometry = model.getGeometry(r);
        if (geometry != null) {
            return getShape(geometry);
        }
        return null;
    }

    public Shape getShape(Geometry geometry) {
        return converter.toShape(geometry);
    }

    public GeoModel getInteractiveModel() {
        return interactiveModel;
    }

    public MBoundedRangeModel getXRangeModel() {
        return xRangeModel;
    }

    public MBoundedRangeModel getYRangeModel() {
        return yRangeModel;
    }

    public CoordinateAxisModel getXCoordinateAxis() {
        return xCoordinateAxis;
    }

    public CoordinateAxisModel getYCoordinateAxis() {
        return yCoordinateAxis;
    }


    public void setResolution(double resolution) {
        this.resolution = resolution;
        converter.setResolution(resolution);
    }

    public void zoom(final boolean animate, final double x1, final double x2, final double y1, final double y2) {
        // A duration of 700 ms when animating, else 0.
        animator = TimingHelper.getAnimator(animator, animate ? 700 : 0, true);
        if (animator != null) {
            animator.addTarget(new BoundedRangeTimingTarget(getXRangeModel(), x1, x2));
            animator.addTarget(new BoundedRangeTimingTarget(getYRangeModel(), y1, y2));
        } else {
            // Without an animator the window jumps at once, with x1 as the value and x2 - x1 as
            // the extent.
            getXRangeModel().setValue(this, x1, x2 - x1);
            getYRangeModel().setValue(this, y1, y2 - y1);
        }
        if (animator != null) {
            animator.start();
        }
    }

    /**
     * Point p is in component pixels. Every row's geometry is converted to a shape on each call,
     * and the row with the lowest index whose shape contains p wins.
     */
    public Row getRow(Point p) {
        if (interactiveModel != null) {
            for (int r = 0; r < interactiveModel.getRowCount(); r++) {
                Shape shape = getShape(interactiveModel, r);
                if (shape != null && shape.contains(p)) {
                    return interactiveModel.getRow(r);
                }
            }
        }
        return null;
    }

    public void setVerticalAlignment(double verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
        adjust();
    }

    public void setHorizontalAlignment(double horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
        adjust();
    }

    private void adjust() {
        double minX = xRangeModel.getMinimum();
        double maxX = xRangeModel.getMaximum();
        double minY = yRangeModel.getMinimum();
        double maxY = yRangeModel.getMaximum();
        // World units per pixel on each axis.
        double shareX = (maxX - minX) / getWidth();
        double shareY = (maxY - minY) / getHeight();
        // The larger share lets both axes fit at one scale. Example: x 0..100 and y 0..50 on a 200
        // by 200 view give 0.5 and 0.25, so share is 0.5.
        double share = Math.max(shareX, shareY);

        // An infinite or NaN share, as from a zero width or height, leaves the
        // ranges unchanged. Passing 1 - verticalAlignment on the inverted y axis makes 0 align the
        // content to the top, as horizontalAlignment 0 aligns it to the left.
        if (!Double.isInfinite(share) && !Double.isNaN(share)) {

            // Computations for x axis
            adjust(getWidth(), share, xRangeModel, minX, maxX, horizontalAlignment);

            // Computations for y axis
            adjust(getHeight(), share, yRangeModel, minY, maxY, 1 - verticalAlignment);
        }
    }

    private void adjust(int size, double share, MBoundedRangeModel range, double min, double max, double alignment) {
        // The span that this axis needs at the shared scale; diff is zero for the axis that set
        // the share and negative for the other.
        double desiredRange = share * size;
        double diff = max - min - desiredRange;
        // Example continued for y with alignment 0.5: desired span 100, diff -50, new limits -25
        // to 75, centring the content.
        double newMin = min + diff * alignment;
        double newMax = max - diff * (1 - alignment);

        // After this pass both axes already match the shared scale, so a later alignment change
        // finds diff zero on both axes and alters nothing until addModel fits the ranges again.
        range.setMinMax(this, newMin, newMax);
        range.setValue(this, newMin, newMax - newMin);
    }
}
