/*
 * Builds map layers from three kinds of files (ESRI shapefiles, a line-based coordinate format
 * whose shapes end at lines starting with "E", and a tab-like text table with a Coordinates
 * column) and wraps a layer in a view. Each loader creates a SimpleLayerModel named after the file
 * without its suffix, adds one shape per polygon or line part, and pairs each shape with a
 * SimpleRowModel holding that record's attribute values. The shapefile and E-format loaders print
 * I/O errors instead of throwing, so callers can receive a partly filled layer. Only the shapefile
 * loader calls finish on the model before returning it.
 */
package com.daltevex.geo.map;

import com.daltevex.data.DataHelper;
import com.daltevex.data.DataModel;
import com.daltevex.data.row.SimpleRowModel;
import com.daltevex.util.file.FileHelper;
import com.daltevex.util.java2d.RenderingHintsModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.StringTokenizer;

import org.geotools.api.data.SimpleFeatureSource;
import org.geotools.api.feature.IllegalAttributeException;
import org.geotools.api.feature.simple.SimpleFeature;
import org.geotools.api.feature.simple.SimpleFeatureType;
import org.geotools.api.feature.type.AttributeType;
import org.geotools.data.shapefile.ShapefileDataStore;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.MultiLineString;
import org.locationtech.jts.geom.MultiPolygon;

public class LayerFactory {
    /**
     * Creates the view for a layer and hands it to a ShiftMouseHandler; the handler reference is
     * not kept here, so any effect it has comes from its constructor.
     */
    public static final MapPanel createLayerView(Layer layerModel, RenderingHintsModel renderingHintsModel) {
        final MapPanel layerView = new SimpleLayerView(layerModel, renderingHintsModel);
        new ShiftMouseHandler(layerView);
        return layerView;
    }

    /**
     * Reads the first feature type in the shapefile. A feature's attributes go into the table only
     * if their binding is String, Long, Integer, Float or Double, so the schema is scanned twice:
     * once to size the arrays and once to fill them.
     */
    public static final Layer loadShpMap(File file) {
        final SimpleLayerModel map = new SimpleLayerModel(FileHelper.removeSuffix(file));
        ShapefileDataStore store = null;
        SimpleFeatureIterator iterator = null;
        try {
            store = new ShapefileDataStore(file.toURL());
            // Only the first type name is read; a store with several types yields just that one.
            SimpleFeatureSource source = store.getFeatureSource(store.getTypeNames()[0]);
            SimpleFeatureCollection collection = source.getFeatures();
            final SimpleFeatureType schema = collection.getSchema();

            // Count the attribute columns with a supported type
            Class[] compatibleTypes = {String.class, Long.class, Integer.class, Float.class, Double.class};
            Set<Class> compatibleClasses = new HashSet<>(Arrays.asList(compatibleTypes));
            int columnCount = 0;
            for (int i = 0; i < schema.getAttributeCount(); i++) {
                AttributeType type = schema.getType(i);
                if (compatibleClasses.contains(type.getBinding()))
                    columnCount++;
            }
            Class[] classes = new Class[columnCount];
            String[] names = new String[columnCount];
            // The counter is reset so it can serve as the write index while the same attributes
            // are selected again in schema order.
            columnCount = 0;
            for (int i = 0; i < schema.getAttributeCount(); i++) {
                AttributeType type = schema.getType(i);
                if (compatibleClasses.contains(type.getBinding())) {
                    // Long columns are declared as Integer so the declared class matches the
                    // values, which are narrowed with intValue further down.
                    if (type.getBinding().equals(Long.class))   // Convert Long to Integer
                        classes[columnCount] = Integer.class;
                    else
                        classes[columnCount] = type.getBinding();
                    names[columnCount] = type.getName().toString();
                    columnCount++;
                } else if (type.getBinding().equals(Long.class)) {
                    names[columnCount] = type.getName().toString();
                    columnCount++;
                }
            }

            iterator = collection.features();
            while (iterator.hasNext()) {
                try {
                    SimpleFeature feature = iterator.next();

                    // The attribute array is built once per feature and shared by every shape made
                    // from that feature's parts.
                    Object[] objects = new Object[columnCount];
                    for (int i = 0; i < columnCount; i++) {
                        String name = names[i];
                        objects[i] = feature.getAttribute(name);
                        // Long values are narrowed to int, so a value outside the int range wraps,
                        // e.g. 4294967297L becomes 1.
                        if (objects[i] instanceof Long) {
                            Long l = (Long) objects[i];     // Convert Long to Integer
                            objects[i] = l.intValue();
                        }
                    }

                    // Each polygon part of a MultiPolygon becomes its own shape, built from its
                    // exterior ring only; interior rings (holes) are not read.
                    if (feature.getDefaultGeometry() instanceof MultiPolygon) {
                        MultiPolygon multiPolygon = (MultiPolygon) feature.getDefaultGeometry();
                        for (int i = 0; i < multiPolygon.getNumGeometries(); i++) {
                            org.locationtech.jts.geom.Geometry geometry = multiPolygon.getGeometryN(i);
                            if (geometry instanceof org.locationtech.jts.geom.Polygon) {
                                List<Vertex> points = new ArrayList<>();
                                final org.locationtech.jts.geom.Polygon polygon = (org.locationtech.jts.geom.Polygon) geometry;
                                final Coordinate[] coordinates = polygon.getExteriorRing().getCoordinates();
                                for (int j = 0; j < coordinates.length; j++) {
                                    final Coordinate coordinate = coordinates[j];
                                    // Coordinates are multiplied by 100000, so a longitude of 4.35
                                    // is stored as 435000.0.
                                    points.add(new SimplePoint(coordinate.getX() * 100000, coordinate.getY() * 100000));
                                }
                                map.addShape(new SimplePolygon(points), new SimpleRowModel(objects, classes, names));
                            } else {
                                System.err.println("Unsupported geometry " + geometry);
                            }
                        }
                    } else if (feature.getDefaultGeometry() instanceof MultiLineString) {
                        MultiLineString multiLineString = (MultiLineString) feature.getDefaultGeometry();
                        for (int i = 0; i < multiLineString.getNumGeometries(); i++) {
                            org.locationtech.jts.geom.Geometry geometry = multiLineString.getGeometryN(i);
                            if (geometry instanceof LineString) {
                                List<Vertex> points = new ArrayList<>();
                                final LineString lineString = (LineString) geometry;
                                final Coordinate[] coordinates = lineString.getCoordinates();
                                for (int j = 0; j < coordinates.length; j++) {
                                    final Coordinate coordinate = coordinates[j];
                                    points.add(new SimplePoint(coordinate.getX() * 100000, coordinate.getY() * 100000));
                                }
                                map.addShape(new SimplePolygon(points), new SimpleRowModel(objects, classes, names));
                            } else {
                                System.err.println("Unsupported geometry " + geometry);
                            }
                        }
                    } else {
                        System.err.println("Unsupported geometry " + feature.getDefaultGeometry().getClass());
                    }
                } catch (IllegalAttributeException e) {
                    e.printStackTrace();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The iterator is closed and the store disposed even if reading failed part way, since
            // both hold the open shapefile.
            if (iterator != null) iterator.close();
            if (store != null) store.dispose();
        }

        // finish also runs when reading failed, so a partly filled or empty layer is still returned.
        map.finish();

        return map;
    }

    /**
     * Expects the first line to start with an id, then one "x y" pair per line, then a line
     * starting with "E" that ends the shape. The line after it is either the next id or another
     * "E" line, which stops reading. For "7", "1 2", "3 4", "END", "END" one shape with id "7" and
     * points (1,2),(3,4) is added. Coordinates are used as read, without scaling.
     */
    public static final Layer loadGenMap(File file) {
        final SimpleLayerModel map = new SimpleLayerModel(FileHelper.removeSuffix(file));
        try (BufferedReader infile = new BufferedReader(new FileReader(file))) {
            String line = infile.readLine();

            StringTokenizer tokenizer;

            tokenizer = new StringTokenizer(line, " ");
            String id = tokenizer.nextToken().trim();

            List<Vertex> points = new ArrayList<>();
            // The only attribute column is a String named "Id".
            Class[] classes = new Class[] {
                    String.class
            };

            Object[] names = new Object[] {
                    "Id"
            };

            while ((line = infile.readLine()) != null) {
                if (!line.startsWith("E")) {
                    tokenizer = new StringTokenizer(line, " ");
                    double xcoord = Double.parseDouble(tokenizer.nextToken());
                    double ycoord = Double.parseDouble(tokenizer.nextToken());

                    points.add(new SimplePoint(xcoord, ycoord));
                } else {
                    // The line after the terminator is read ahead, because it decides whether
                    // another shape follows.
                    line = infile.readLine();

                    String[] objects = new String[] { id};
                    // The shape is added before the lookahead is checked, so the final shape is
                    // stored even when reading then stops.
                    map.addShape(new SimplePolygon(points), new SimpleRowModel(objects, classes, names));

                    if (line.startsWith("E")) {
                        break;
                    }

                    tokenizer = new StringTokenizer(line, " ");
                    id = tokenizer.nextToken().trim();

                    // A fresh list is needed because the previous one now belongs to the added
                    // polygon.
                    points = new ArrayList<>();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return map;
    }

    /**
     * Loads a table with DataHelper and turns each row into one shape. The Coordinates column
     * supplies the geometry, and all other columns become the row's attributes.
     */
    public static Layer loadTxtMap(File file) {
        final SimpleLayerModel map = new SimpleLayerModel(FileHelper.removeSuffix(file));
        DataModel dataModel = DataHelper.loadTxt(file);

        final int coordinatesColumn = dataModel.getColumnIndex("Coordinates");

        // The arrays are sized one less than the column count because the Coordinates column is
        // left out. This requires that column to exist.
        Class[] classes = new Class[dataModel.getColumnCount() - 1];
        Object[] names = new Object[dataModel.getColumnCount() - 1];
        int index = 0;
        for (int column = 0; column < dataModel.getColumnCount(); column++) {
            if (column != coordinatesColumn) {
                classes[index] = dataModel.getColumnClass(column);
                names[index] = dataModel.getColumnName(column);
                index++;
            }
        }

        int typeColumn = dataModel.getColumnIndex("Type");

        for (int row = 0; row < dataModel.getRowCount(); row++) {
            // The Type column is read as a String. Rows whose type is not region, border or hole
            // add no shape.
            String type = (String) dataModel.getValueAt(row, typeColumn);
            String coordinates = (String) dataModel.getValueAt(row, coordinatesColumn);

            // Attribute values are copied in column order with Coordinates skipped, matching the
            // classes and names arrays built above.
            Object[] objects = new Object[dataModel.getColumnCount() - 1];
            int objectIndex = 0;
            for (int column = 0; column < dataModel.getColumnCount(); column++) {
                if (column != coordinatesColumn) {
                    objects[objectIndex] = dataModel.getValueAt(row, column);
                    objectIndex++;
                }
            }

            // All three recognised types add the shape the same way. The type survives only as an
            // ordinary attribute value in the row.
            if (type.equals("region")) {
                map.addShape(parseCoordinates(coordinates), new SimpleRowModel(objects, classes, names));
            } else if (type.equals("border")) {
                map.addShape(parseCoordinates(coordinates), new SimpleRowModel(objects, classes, names));
            } else if (type.equals("hole")) {
                map.addShape(parseCoordinates(coordinates), new SimpleRowModel(objects, classes, names));
            }
        }

        return map;
    }

    /**
     * Parses points written as "x,y" pairs separated by ";", so "0,0;10,0;10,10" gives three
     * points. Each value must be an integer; a value such as "1.5" throws NumberFormatException,
     * which is not caught here.
     */
    private static Polygon parseCoordinates(String coordinates) {
        StringTokenizer st = new StringTokenizer(coordinates, ";");

        List<Vertex> points = new ArrayList<>();
        while (st.hasMoreTokens()) {
            try {
                String point = st.nextToken();
                StringTokenizer coordinateTokenizer = new StringTokenizer(point, ",");

                int x = Integer.parseInt(coordinateTokenizer.nextToken());
                int y = Integer.parseInt(coordinateTokenizer.nextToken());

                points.add(new SimplePoint(x, y));
            } catch (NoSuchElementException e) {
                // A pair missing its y value is rethrown with the whole coordinate string as the
                // message, which shows the caller which record failed.
                throw new NoSuchElementException(coordinates);
            }
        }

        return new SimplePolygon(points);
    }
}
