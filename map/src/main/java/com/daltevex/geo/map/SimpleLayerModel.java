package com.daltevex.geo.map;

import com.daltevex.data.AbstractDataTable;
import com.daltevex.data.DataTable;
import com.daltevex.data.row.DataRow;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 * A layer built shape by shape, each with the data row of the record it came from.
 */
public class SimpleLayerModel implements Layer {
    private final String name;
    private final ArrayList<MapShape> shapes = new ArrayList<MapShape>();
    private final ArrayList<DataRow> rows = new ArrayList<DataRow>();
    /**
     * The union of all vertices; null while the layer is empty.
     */
    private Rectangle2D bounds;

    public SimpleLayerModel(String name) {
        this.name = name;
    }

    public void addShape(MapShape shape, DataRow row) {
        shapes.add(shape);
        rows.add(row);
        if (shape instanceof Polygon) {
            Polygon polygon = (Polygon) shape;
            for (int i = 0; i < polygon.getVertexCount(); i++) {
                add(polygon.getVertex(i));
            }
        } else if (shape instanceof Vertex) {
            add((Vertex) shape);
        }
    }

    private void add(Vertex vertex) {
        if (bounds == null) {
            bounds = new Rectangle2D.Double(vertex.getX(), vertex.getY(), 0, 0);
        } else {
            bounds.add(vertex.getX(), vertex.getY());
        }
    }

    /**
     * Called once all shapes are added; trims the lists to their size.
     */
    public void finish() {
        shapes.trimToSize();
        rows.trimToSize();
    }

    public String getName() {
        return name;
    }

    /**
     * An empty rectangle for an empty layer.
     */
    public Rectangle2D getBounds() {
        return bounds != null ? bounds : new Rectangle2D.Double();
    }

    public Iterable getItems() {
        return shapes;
    }

    public MapShape getShape(int i) {
        return shapes.get(i);
    }

    /**
     * One row per shape; the columns are those the first row names.
     */
    public DataTable getData() {
        return new AbstractDataTable() {
            public int getRowCount() {
                return rows.size();
            }

            public int getColumnCount() {
                return rows.isEmpty() ? 0 : rows.get(0).getColumnCount();
            }

            public Class getColumnClass(int column) {
                return rows.get(0).getColumnClass(column);
            }

            @Override
            public String getColumnName(int column) {
                return rows.get(0).getColumnName(column);
            }

            public Object getDefaultValue(int column) {
                return null;
            }

            public Object getValue(int row, int column) {
                return rows.get(row).getValue(column);
            }

            public boolean isSet(int row, int column) {
                return getValue(row, column) != null;
            }
        };
    }
}
