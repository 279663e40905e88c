/*
 * Builds map layers from three file formats, each into a SimpleLayerModel named after the file's
 * base name: shapefiles read through GeoTools, a plain text polygon format, and tables with a
 * coordinate column. Each shape is added together with a DataRow of its attribute values, classes
 * and names. The shapefile and polygon loaders print I/O errors and return whatever was loaded up
 * to that point.
 */
package com.daltevex.geo.map;

import com.daltevex.data.DataTable;
import com.daltevex.data.TableLoader;
import com.daltevex.data.row.DataRow;
import com.daltevex.util.file.FileHelper;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.MultiLineString;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Polygon;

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

import org.geotools.data.shapefile.ShapefileDataStore;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.api.feature.IllegalAttributeException;
import org.geotools.api.feature.simple.SimpleFeature;
import org.geotools.api.feature.simple.SimpleFeatureType;
import org.geotools.api.feature.type.AttributeType;

public class MapLoader {
    /**
     * Reads only the first feature type in the store. Only attributes bound to String, Long,
     * Integer, Float or Double become columns, in schema order. Each polygon of a MultiPolygon
     * contributes its exterior ring, and each line of a MultiLineString is also stored as a
     * SimplePolygon. Every part becomes its own shape, and coordinates are multiplied by 100000.0.
     */
    public static final Layer loadShapefile(File file) {
        SimpleLayerModel result = new SimpleLayerModel(FileHelper.getBaseName(file));
        ShapefileDataStore store = null;
        SimpleFeatureIterator iterator = null;
        try {
            store = new ShapefileDataStore(file.toURL());
            SimpleFeatureCollection c = store.getFeatureSource(store.getTypeNames()[0]).getFeatures();
            SimpleFeatureType type = c.getSchema();
            // A first pass counts the supported attributes so the column arrays can be sized
            // exactly.
            Class [] valueClasses = new Class[] {String.class, Long.class, Integer.class, Float.class, Double.class};
            Set valueClassSet = new HashSet(Arrays.asList(valueClasses));
            int valueClassCount = 0;
            for (int i = 0; i < type.getAttributeCount(); i++) {
                AttributeType attributeType = type.getType(i);
                if (valueClassSet.contains(attributeType.getBinding())) {
                    valueClassCount ++;
                }
            }
            valueClasses = new Class[valueClassCount];
            String [] valueNames = new String[valueClassCount];

            // take supported attributes only
            valueClassCount = 0;
            for (int i = 0; i < type.getAttributeCount(); i++) {
                AttributeType attributeType = type.getType(i);
                if (valueClassSet.contains(attributeType.getBinding())) {
                    // Long columns are declared as Integer. For example, a schema (name: String,
                    // geom: Geometry, pop: Long) gives columns name as String and pop as Integer,
                    // and geom is skipped.
                    if (attributeType.getBinding().equals(Long.class)) {
                        valueClasses[valueClassCount] = Integer.class;
                    }
                    else {
                        valueClasses[valueClassCount] = attributeType.getBinding();
                    }
                    valueNames[valueClassCount] = attributeType.getName().toString();
                    valueClassCount ++;
                }
                else if (attributeType.getBinding().equals(Long.class)) {
                    valueNames[valueClassCount] = attributeType.getName().toString();
                    valueClassCount ++;
                }
            }

            iterator = c.features();

            while (iterator.hasNext()) {
                try {
                    SimpleFeature feature = iterator.next();
                    Object [] values = new Object[valueClassCount];
                    for (int i = 0; i < valueClassCount; i++) {
                        values[i] = feature.getAttribute(valueNames[i]);
                        // Values must match the declared Integer class, so Long values are
                        // narrowed with intValue, which keeps only the low 32 bits of values
                        // outside the int range.
                        if (values[i] instanceof Long) {
                            values[i] = ((Long)values[i]).intValue();
                        }
                    }

                    if (feature.getDefaultGeometry() instanceof MultiPolygon) {
                        MultiPolygon g = (MultiPolygon)feature.getDefaultGeometry();
                        for (int i = 0; i < g.getNumGeometries(); i ++) {
                            Geometry geometry = g.getGeometryN(i);
                            if (geometry instanceof Polygon) {
                                List points = new ArrayList();
                                // Only the exterior ring is read; interior rings do not become
                                // shapes.
                                Coordinate [] coordinates = ((Polygon)geometry).getExteriorRing().getCoordinates();
                                for (int j = 0; j < coordinates.length; j++) {
                                    points.add(new SimplePoint(coordinates[j].x * 100000.0, coordinates[j].y * 100000.0));
                                }
                                SimplePolygon polygon = new SimplePolygon(points);
                                // Each part of a feature gets a new DataRow built from the
                                // feature's single values array.
                                result.addShape(polygon, new DataRow(values, valueClasses, valueNames));
                            }
                            else {
                                System.err.println("Unsupported geometry " + geometry);
                            }
                        }
                    }
                    else if (feature.getDefaultGeometry() instanceof MultiLineString) {
                        MultiLineString g = (MultiLineString)feature.getDefaultGeometry();
                        for (int i = 0; i < g.getNumGeometries(); i ++) {
                            Geometry geometry = g.getGeometryN(i);
                            if (geometry instanceof LineString) {
                                List points = new ArrayList();
                                Coordinate [] coordinates = ((LineString)geometry).getCoordinates();
                                for (int j = 0; j < coordinates.length; j++) {
                                    points.add(new SimplePoint(coordinates[j].x * 100000.0, coordinates[j].y * 100000.0));
                                }
                                SimplePolygon polygon = new SimplePolygon(points);
                                result.addShape(polygon, new DataRow(values, valueClasses, valueNames));
                            }
                            else {
                                System.err.println("Unsupported geometry " + geometry);
                            }
                        }
                    }
                    else {
                        // Features with any other geometry type are reported on stderr and
                        // skipped.
                        System.err.println("Unsupported geometry " + feature.getDefaultGeometry().getClass());
                    }
                }
                catch (IllegalAttributeException e) {
                    e.printStackTrace();
                }
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            // Runs also when reading fails, closing the iterator before disposing of the store.
            if (iterator != null) {
                iterator.close();
            }
            if (store != null) {
                store.dispose();
            }
        }
        // finish is also called on a layer that is only partly loaded after an IOException.
        result.finish();
        return result;
    }

    /**
     * Expects a first line whose first space-separated token names the first polygon, then lines
     * of "x y" coordinates. An E line ends a polygon; the line after it is either another E or the
     * next polygon's name. Each polygon gets a one-column row "Id" holding its name, and
     * coordinates are used unscaled. For example, the lines "A", "0 0", "4 0", "4 3", "E", "E"
     * give one polygon A with three points.
     */
    public static final Layer loadPolygonFile(File file) {
        SimpleLayerModel result = new SimpleLayerModel(FileHelper.getBaseName(file));
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String firstLine = reader.readLine();
            StringTokenizer firstLineTokenizer = new StringTokenizer(firstLine, " ");
            String name = firstLineTokenizer.nextToken().trim();
            List points = new ArrayList();
            Class [] valueClasses = new Class[] {String.class};
            Object [] valueNames = new Object[] {"Id"};
            String line = null;
            while ((line = reader.readLine()) != null) {
                // a line starting with "E" closes the current polygon; a following "E" line ends the file
                if (line.startsWith("E")) {
                    String nextLine = reader.readLine();
                    DataRow row = new DataRow(new String[] {name}, valueClasses, valueNames);
                    result.addShape(new SimplePolygon(points), row);
                    if (nextLine.startsWith("E")) {
                        break;
                    }
                    firstLineTokenizer = new StringTokenizer(nextLine, " ");
                    name = firstLineTokenizer.nextToken().trim();
                    points = new ArrayList();
                }
                else {
                    StringTokenizer lineTokenizer = new StringTokenizer(line, " ");
                    // Tokens after the second are ignored. A non-numeric token throws
                    // NumberFormatException, which is not caught here.
                    double x = Double.parseDouble(lineTokenizer.nextToken());
                    double y = Double.parseDouble(lineTokenizer.nextToken());
                    points.add(new SimplePoint(x, y));
                }
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The table must have columns named "Coordinates" and "Type". Every other column, in order,
     * becomes a row value, so each DataRow has one column fewer than the table. Rows of type
     * region, border or hole each add one ring shape, and rows of any other type are skipped.
     */
    public static Layer loadTable(File file) {
        SimpleLayerModel result = new SimpleLayerModel(FileHelper.getBaseName(file));
        DataTable table = TableLoader.load(file);
        int coordinatesColumn = table.getColumnIndex("Coordinates");
        // For example, table columns (Name, Type, Coordinates) give row columns (Name, Type).
        Class [] columnClasses = new Class[table.getColumnCount() - 1];
        Object [] columnNames = new Object[table.getColumnCount() - 1];
        int index = 0;
        for (int i = 0; i < table.getColumnCount(); i++) {
            if (i != coordinatesColumn) {
                columnClasses[index] = table.getColumnClass(i);
                columnNames[index] = table.getColumnName(i);
                index++;
            }
        }
        int typeColumn = table.getColumnIndex("Type");

        for (int i = 0; i < table.getRowCount(); i++) {
            String type = (String)table.getValue(i, typeColumn);
            String polygonString = (String)table.getValue(i, coordinatesColumn);
            Object [] values = new Object[table.getColumnCount() - 1];
            index = 0;
            for (int j = 0; j < table.getColumnCount(); j++) {
                if (j != coordinatesColumn) {
                    values[index] = table.getValue(i, j);
                    index++;
                }
            }

            if (type.equals("region")) {
                result.addShape(parseRing(polygonString), new DataRow(values, columnClasses, columnNames));
            }
            else if (type.equals("border")) {
                result.addShape(parseRing(polygonString), new DataRow(values, columnClasses, columnNames));
            }
            else if (type.equals("hole")) {
                result.addShape(parseRing(polygonString), new DataRow(values, columnClasses, columnNames));
            }
        }

        return result;
    }

    /**
     * Parses "x,y;x,y;..." with integer coordinates, so "0,0;10,0;10,5" gives three points. Values
     * after y in a pair are ignored. A pair missing a coordinate rethrows NoSuchElementException
     * with the whole string as its message, so the bad ring can be found. Non-integer values throw
     * NumberFormatException.
     */
    private static com.daltevex.geo.map.Polygon parseRing(String polygonString) {
        final StringTokenizer pairTokenizer = new StringTokenizer(polygonString, ";");
        List points = new ArrayList();
        while (pairTokenizer.hasMoreTokens()) {
            try {
                String token = pairTokenizer.nextToken();
                StringTokenizer coordinateTokenizer = new StringTokenizer(token, ",");
                int x = Integer.parseInt(coordinateTokenizer.nextToken());
                int y = Integer.parseInt(coordinateTokenizer.nextToken());
                points.add(new SimplePoint(x, y));
            }
            catch (NoSuchElementException e) {
                throw new NoSuchElementException(polygonString);
            }
        }

        return new SimplePolygon(points);
    }

}
