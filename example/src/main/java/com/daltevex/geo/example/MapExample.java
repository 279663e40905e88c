/*
 * Opens a map file in a window: main picks the file and builds the frame on the Swing event
 * thread, and createTabs chooses a MapLoader and LayerFactory loader pair by the file's suffix.
 * The MapLoader layer is shown twice, in a GeoMapView and, copied into a DefaultTableModel, in a
 * GeoView. createGeoView puts each shape, turned into a JTS polygon by toPolygon, in column 0 and
 * the layer's data values in the columns after it. The LayerFactory layer is shown only in its own
 * view.
 */
package com.daltevex.geo.example;

import com.daltevex.data.DataTable;
import com.daltevex.data.table.Row;
import com.daltevex.geo.map.DefaultLayerCollection;
import com.daltevex.geo.map.GeoMapView;
import com.daltevex.geo.map.Layer;
import com.daltevex.geo.map.LayerFactory;
import com.daltevex.geo.map.MapLoader;
import com.daltevex.geo.map.Polygon;
import com.daltevex.geo.map.ShiftMouseHandler;
import com.daltevex.geo.model.SimpleGeoModel;
import com.daltevex.geo.view.GeoView;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionModel;
import com.daltevex.util.java2d.RenderingHintsModel;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;

/**
 * Opens a map file (.shp, .gen or .txt, by its suffix; the sample map without an argument) in three
 * tabs: MapLoader's layer in a GeoMapView, LayerFactory's layer in its view, and a GeoView of the
 * same shapes with their data, coloured by the first numeric column. Shift-click zooms the map
 * views in; a click in the GeoView selects the shape under it.
 */
public class MapExample {

    public static void main(String[] args) throws Exception {
        // new File(URI) accepts only file: URIs, so the bundled sample must sit on the file system
        // rather than inside a jar.
        File file = args.length > 0 ? new File(args[0]) : new File(MapExample.class.getResource("/sample.shp").toURI());
        // Every Swing component is created on the event dispatch thread.
        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame(file.getName());
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.add(createTabs(file));
            frame.setSize(640, 480);
            frame.setVisible(true);
        });
    }

    /**
     * Package-private; MapExampleTest calls it directly, with no frame.
     */
    static JTabbedPane createTabs(File file) {
        // Lower-cased so that a suffix such as ".SHP" matches too; any name ending in neither .shp
        // nor .gen, including unknown suffixes, is loaded as a table.
        String name = file.getName().toLowerCase();
        Layer layer;
        Layer factoryLayer;
        if (name.endsWith(".shp")) {
            layer = MapLoader.loadShapefile(file);
            factoryLayer = LayerFactory.loadShpMap(file);
        } else if (name.endsWith(".gen")) {
            layer = MapLoader.loadPolygonFile(file);
            factoryLayer = LayerFactory.loadGenMap(file);
        } else {
            layer = MapLoader.loadTable(file);
            factoryLayer = LayerFactory.loadTxtMap(file);
        }

        DefaultLayerCollection layers = new DefaultLayerCollection();
        layers.addLayer(layer);
        GeoMapView mapView = new GeoMapView(layers, new ZoomSelectionModel(), null);
        // The instance is not kept; once constructed, shift presses on mapView zoom it, as
        // GeoMapViewTest shows.
        new ShiftMouseHandler(mapView);

        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab("MapLoader", mapView);
        tabs.addTab("LayerFactory", LayerFactory.createLayerView(factoryLayer, new RenderingHintsModel()));
        // The GeoView is built from the MapLoader layer, not from factoryLayer.
        tabs.addTab("GeoView", createGeoView(layer));
        return tabs;
    }

    /**
     * A table of the layer's shapes as JTS polygons, followed by their data rows' values.
     */
    private static GeoView createGeoView(Layer layer) {
        DataTable data = layer.getData();
        // Column 0 holds the shape, so data column c becomes table column c + 1; data columns NAME
        // and POP give Shape, NAME, POP.
        Object[] names = new Object[data.getColumnCount() + 1];
        names[0] = "Shape";
        for (int c = 0; c < data.getColumnCount(); c++) {
            names[c + 1] = data.getColumnName(c);
        }
        DefaultTableModel table = new DefaultTableModel(names, 0);
        GeometryFactory factory = new GeometryFactory();
        for (int r = 0; r < data.getRowCount(); r++) {
            Object[] values = new Object[names.length];
            // Every shape must be a Polygon or the cast throws. A null from toPolygon still adds
            // the row, with no geometry.
            values[0] = toPolygon(factory, (Polygon) layer.getShape(r));
            for (int c = 0; c < data.getColumnCount(); c++) {
                values[c + 1] = data.getValue(r, c);
            }
            table.addRow(values);
        }

        final SimpleGeoModel model = new SimpleGeoModel(table);
        model.setGeometryColumn(0);
        // Picks the first numeric data column; with NAME (String) and POP (Integer), model column
        // 2 is chosen. Without one, no colour column is set and SimpleGeoRenderer fills every
        // shape light gray.
        for (int c = 0; c < data.getColumnCount(); c++) {
            if (Number.class.isAssignableFrom(data.getColumnClass(c))) {
                model.getColorColumn().setSelected(model.getColumn(c + 1));
                break;
            }
        }

        final GeoView view = new GeoView(new RenderingHintsModel());
        view.setBackground(Color.white);
        view.addModel(model);
        view.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // getRow gives null off every shape, so clicking empty space clears the selection.
                Row row = view.getRow(e.getPoint());
                model.getSelection().setSelected(row != null ? Collections.singleton(row) : Collections.<Row>emptySet());
            }
        });
        return view;
    }

    /**
     * Closes the ring where the file leaves it open; null where it has too few vertices for a polygon.
     */
    private static Geometry toPolygon(GeometryFactory factory, Polygon polygon) {
        List<Coordinate> ring = new ArrayList<Coordinate>();
        for (int i = 0; i < polygon.getVertexCount(); i++) {
            ring.add(new Coordinate(polygon.getVertex(i).getX(), polygon.getVertex(i).getY()));
        }
        // An open triangle of 3 vertices gets its first point appended, giving 4 coordinates; the
        // isEmpty check keeps get(0) off an empty list.
        if (!ring.isEmpty() && !ring.get(0).equals2D(ring.get(ring.size() - 1))) {
            ring.add(ring.get(0));
        }
        // JTS needs a closed ring of at least 4 coordinates, so two distinct vertices (3 after
        // closing) yield null.
        return ring.size() < 4 ? null : factory.createPolygon(ring.toArray(new Coordinate[0]));
    }
}
