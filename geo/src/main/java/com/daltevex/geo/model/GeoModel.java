/*
 * Declares the contract a geometry table offers to a view. It covers row access to geometries,
 * images and Row objects, overall world bounds, and column lookup. It also exposes shared
 * interactive state as selection objects for probing, row selection, filtering and the color,
 * image and label columns. Views register a GeoListener for changes, and the two apply methods
 * push a JTS CoordinateFilter through the stored geometries.
 */
package com.daltevex.geo.model;

import com.daltevex.color.ColormapModel;
import com.daltevex.colormap.ColorMap;
import com.daltevex.common.selection.MutableSelection;
import com.daltevex.common.selection.MutableSingleSelection;
import com.daltevex.data.table.Column;
import com.daltevex.data.table.Row;
import com.daltevex.filter.MutableFilter;
import com.daltevex.util.range.MBoundedRangeModel;

import java.awt.Image;
import java.awt.geom.Rectangle2D;

import javax.swing.table.TableModel;

import org.locationtech.jts.geom.CoordinateFilter;
import org.locationtech.jts.geom.Geometry;

/**
 * Interface for interactive geometry models.
 */
public interface GeoModel {

    /**
     * Sets the geometry column index. If no geometry column index is set, it
     * guesses the first column of type Geometry.
     *
     * @param geometryColumn Geometry column index.
     */
    public void setGeometryColumn(int geometryColumn);

    public Geometry getGeometry(int row);

    public Image getImage(int row);

    public int getRowCount();

    public int getColumnCount();

     /**
      * Rectangle2D.Double is mutable, so a caller that merges several models' bounds copies the
      * first one before adding to it, as GeoView.addModel does.
      */
     public Rectangle2D.Double getBounds();

    public Row getRow(int row);

    public Column findColumn(String name);

    public Column getColumn(int column);

    /**
     * @return Table model.
     */
    public TableModel getTableModel();

    public MutableSingleSelection<Column> getColorColumn();

    public MutableSingleSelection<Column> getImageColumn();

    public MutableSingleSelection<Column> getLabelColumn();

    public MBoundedRangeModel getColorRangeModel(Column c);

    /**
     * Per-column ColorMap lookup, separate from the no-argument getColormap, which holds the
     * single selected ColormapModel.
     */
    public ColorMap getColormap(Column column);
    public void setColormap(Column column, ColorMap colormap);

    public MutableSingleSelection<ColormapModel> getColormap();

    public MutableSingleSelection<Row> getProbing();

    public MutableSelection<Row> getSelection();

    public MutableFilter<Row> getFilter();

    public void addListener(GeoListener listener);

    public void removeListener(GeoListener listener);

    public void apply(int geometryColumn,CoordinateFilter filter);

    public void apply(CoordinateFilter filter);
}
