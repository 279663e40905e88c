/*
 * Wraps a Swing TableModel as a GeoModel, reading geometries, images and rows straight from the
 * table and keeping only derived state beside it. The constructor picks the first column whose
 * class is a JTS Geometry and computes the union bounds of that column. Bounds are recomputed only
 * when the geometry column index changes or an apply call rewrites coordinates. Per-column color
 * ranges are built lazily from TableStatistics minimum and maximum values and cached. Both apply
 * methods refresh the bounds before notifying the registered GeoListeners.
 */
package com.daltevex.geo.model;

import com.daltevex.color.BtyColormapModel;
import com.daltevex.color.ColormapModel;
import com.daltevex.colormap.ColorMap;
import com.daltevex.common.selection.MutableSelection;
import com.daltevex.common.selection.MutableSingleSelection;
import com.daltevex.common.selection.SimpleSelection;
import com.daltevex.common.selection.SimpleSingleSelection;
import com.daltevex.data.table.Column;
import com.daltevex.data.table.Row;
import com.daltevex.data.table.RowFactory;
import com.daltevex.data.table.TableStatistics;
import com.daltevex.filter.MutableFilter;
import com.daltevex.filter.SimpleFilter;
import com.daltevex.util.range.MBoundedRangeModel;
import com.daltevex.util.range.SimpleBoundedRangeModel;

import java.awt.Image;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.TableModel;

import org.locationtech.jts.geom.CoordinateFilter;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;

/**
 * Simple interactive model.
 */
public class SimpleGeoModel implements GeoModel {

    protected final TableModel tableModel;
    private final TableStatistics tableStatistics;
    /**
     * A value of -1 means no geometry column; it stays -1 when no column class is assignable to
     * Geometry, and bounds then stays null.
     */
    private int geometryColumn = -1;
    /**
     * Union of all non-empty row envelopes in world coordinates, or null when no row has one;
     * updateBounds replaces it with a new rectangle on each pass.
     */
    protected Rectangle2D.Double bounds = null;

    private MutableSingleSelection<Row> probing;
    private MutableSelection<Row> selection;
    private MutableFilter<Row> filter;

    private MutableSingleSelection<Column> colorColumn;
    private MutableSingleSelection<Column> imageColumn;
    private MutableSingleSelection<Column> labelColumn;
    /**
     * Filled by getColorRangeModel; a column gets an entry only when its statistics give both a
     * minimum and a maximum.
     */
    private Map<Column, MBoundedRangeModel> colorRangeModels;
    private Map<Column, ColorMap> columnColormaps;

    /**
     * Starts with a BtyColormapModel selected by the constructor.
     */
    private final MutableSingleSelection<ColormapModel> colormap = new SimpleSingleSelection<ColormapModel>();


    protected final List<GeoListener> listeners;

    public SimpleGeoModel(final TableModel tableModel) {
        this.tableModel = tableModel;
        this.tableStatistics = new TableStatistics(tableModel);

        // geometryColumn starts at -1, so the first match always differs and setGeometryColumn
        // computes the bounds here; break keeps the lowest matching index. The bounds pass reads
        // only tableModel, which is already assigned above.
        for (int c = 0; c < tableModel.getColumnCount(); c++) {
            if (Geometry.class.isAssignableFrom(tableModel.getColumnClass(c))) {
                setGeometryColumn(c);
                break;
            }
        }

        probing = new SimpleSingleSelection<Row>();
        selection = new SimpleSelection<Row>();
        filter = new SimpleFilter<Row>();
        colorColumn = new SimpleSingleSelection<Column>();
        imageColumn = new SimpleSingleSelection<Column>();
        labelColumn = new SimpleSingleSelection<Column>();
        columnColormaps = new HashMap<Column, ColorMap>();
        colorRangeModels = new HashMap<Column, MBoundedRangeModel>();

        colormap.setSelected(new BtyColormapModel());

        listeners = new ArrayList<GeoListener>();
    }

    public void setGeometryColumn(int geometryColumn) {
        // Passing the current index again does nothing, so this cannot force a bounds refresh; no
        // GeoListener is notified either way.
        if (this.geometryColumn != geometryColumn) {
            this.geometryColumn = geometryColumn;
            updateBounds();
        }
    }

    protected void updateBounds() {
        bounds = null;
        for (int r = 0; r < getRowCount(); r++) {
            Geometry g = getGeometry(r);
            if (g != null) {
                try {
                    Envelope e = g.getEnvelopeInternal();
                    if (!e.isNull()) {
                        // Example: envelopes (0,0)-(2,1) and (5,-1)-(6,3) give x 0..6 and y -1..3,
                        // that is Rectangle2D.Double(0, -1, 6, 4); null or empty geometries add
                        // nothing.
                        if (bounds != null) {
                            bounds.add(e.getMinX(), e.getMinY());
                            bounds.add(e.getMaxX(), e.getMaxY());
                        } else {
                            bounds = new Rectangle2D.Double(e.getMinX(), e.getMinY(),
                                    e.getWidth(), e.getHeight());
                        }
                    }
                } catch (NullPointerException e) {
                    // A row whose envelope throws NullPointerException is printed to stderr and
                    // skipped, so the bounds cover the remaining rows.
                    System.err.println(g);
                    e.printStackTrace();
                }
            }
        }
    }

    public Geometry getGeometry(int row) {
        return (Geometry) tableModel.getValueAt(row, geometryColumn);
    }

    public Image getImage(int row) {
        return (Image) tableModel.getValueAt(row, imageColumn.getSelected().getColumn());
    }

    @Override
    public int getRowCount() {
        return tableModel.getRowCount();
    }

    @Override
    public int getColumnCount() {
        return tableModel.getColumnCount();
    }

    public Rectangle2D.Double getBounds() {
        return bounds;
    }

    @Override
    public Row getRow(int row) {
        return RowFactory.createRow(tableModel, row);
    }

    @Override
    public Column findColumn(String name) {
        for (int c = 0; c < tableModel.getColumnCount(); c++) {
            String n = tableModel.getColumnName(c);
            if (n.equalsIgnoreCase(name)) {
                return getColumn(c);
            }
        }

        return null;
    }

    @Override
    public Column getColumn(int column) {
        // A new Column object is created on every call.
        return new Column(tableModel, column);
    }

    @Override
    public TableModel getTableModel() {
        return tableModel;
    }

    @Override
    public MutableSingleSelection<Column> getColorColumn() {
        return colorColumn;
    }

    @Override
    public MutableSingleSelection<Column> getImageColumn() {
        return imageColumn;
    }

    @Override
    public MutableSingleSelection<Column> getLabelColumn() {
        return labelColumn;
    }

    @Override
    public ColorMap getColormap(Column column) {
        // A column with no stored map gives null.
        if (columnColormaps.containsKey(column)) return columnColormaps.get(column);
        return null;
    }

    @Override
    public void setColormap(Column column, ColorMap colormap) {
        columnColormaps.put(column, colormap);
    }

    @Override
    public MBoundedRangeModel getColorRangeModel(Column c) {
        // Later calls return the same cached instance, so range changes made through it persist
        // per column.
        if (colorRangeModels.containsKey(c)) return colorRangeModels.get(c);

        Number mn = tableStatistics.getValue(c, TableStatistics.MIN);
        Number mx = tableStatistics.getValue(c, TableStatistics.MAX);

        // Missing statistics return null without caching, so a later call tries again.
        if (mn != null && mx != null) {
            double min = mn.doubleValue();
            double max = mx.doubleValue();
            // Example: a column ranging 2 to 10 is built from arguments (2, 8, 2, 10), the
            // minimum, the span, the minimum and the maximum.
            MBoundedRangeModel rangeModel = new SimpleBoundedRangeModel(min, max - min, min , max);
            colorRangeModels.put(c, rangeModel);

            return rangeModel;

        }

        return null;
    }

    @Override
    public MutableSingleSelection<ColormapModel> getColormap() {
        return colormap;
    }

    @Override
    public MutableSingleSelection<Row> getProbing() {
        return probing;
    }

    @Override
    public MutableSelection<Row> getSelection() {
        return selection;
    }

    @Override
    public MutableFilter<Row> getFilter() {
        return filter;
    }

    @Override
    public void apply(int column, CoordinateFilter coordinateFilter) {
        // Each non-null geometry is changed in place, so every holder of the same Geometry object
        // sees the new coordinates.
        for (int row = 0; row < getRowCount(); row++) {
            Geometry geometry = (Geometry) tableModel.getValueAt(row, column);
            if (geometry == null) continue;
            geometry.apply(coordinateFilter);
            // JTS caches a geometry's envelope; geometryChanged drops it so that updateBounds
            // reads the moved coordinates.
            geometry.geometryChanged();
        }
        // Bounds are recomputed from the model's own geometry column, not from the column
        // argument.
        updateBounds();
        fireGeoChanged();
    }

    @Override
    public void apply(CoordinateFilter coordinateFilter) {
        for (int row = 0; row < getRowCount(); row++) {
            // Same steps as the indexed form, using the current geometry column and printing each
            // geometry to stderr before and after the filter.
            Geometry geometry = (Geometry) tableModel.getValueAt(row, this.geometryColumn);
            if (geometry == null) continue;
            System.err.println("Old: "+geometry);
            geometry.apply(coordinateFilter);
            System.err.println("New: " +geometry);
            geometry.geometryChanged();
        }
        updateBounds();
        fireGeoChanged();
    }

    protected void fireGeoChanged() {
        // Iterating a copy lets a listener add or remove listeners during notification without a
        // ConcurrentModificationException.
        for (GeoListener listener : new ArrayList<GeoListener>(listeners)) {
            listener.geoChanged();
        }
    }

    public void addListener(GeoListener listener) {
        // Duplicates are kept and would be notified twice; removeListener drops one occurrence per
        // call.
        listeners.add(listener);
    }

    public void removeListener(GeoListener listener) {
        listeners.remove(listener);
    }
}
