/*
 * Checks MapLoader's three readers against files under src/test/resources: a shapefile, a polygon
 * file and a tab-separated table. Each test loads one layer and checks its name, some vertices and
 * its table. row and names turn one row's values, or the column names, into lists so a whole row
 * is checked in one assertEquals.
 */
package com.daltevex.geo.map;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.data.DataTable;

import java.awt.geom.Rectangle2D;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class MapLoaderTest {
    /**
     * A relative path, so the tests must run from the module directory; LayerFactoryTest reads the
     * same files through it.
     */
    static final File DATA = new File("src/test/resources");

    /**
     * Values come back in column order, with unset cells as whatever getValue returns, such as the
     * null in row 1 of map.txt.
     */
    static List<Object> row(DataTable data, int row) {
        List<Object> values = new ArrayList<Object>();
        for (int c = 0; c < data.getColumnCount(); c++) {
            values.add(data.getValue(row, c));
        }
        return values;
    }

    static List<String> names(DataTable data) {
        List<String> names = new ArrayList<String>();
        for (int c = 0; c < data.getColumnCount(); c++) {
            names.add(data.getColumnName(c));
        }
        return names;
    }

    @Test
    void loadsShapefileExteriorRingsScaledWithEachFeaturesRow() {
        Layer layer = MapLoader.loadShapefile(new File(DATA, "regions.shp"));

        assertEquals("regions", layer.getName());
        Polygon alpha = (Polygon) layer.getShape(0);
        assertEquals(5, alpha.getVertexCount());
        assertEquals(800000, alpha.getVertex(0).getX(), 1e-6);
        assertEquals(4700000, alpha.getVertex(0).getY(), 1e-6);
        assertEquals(4705000, ((Polygon) layer.getShape(2)).getVertex(1).getY(), 1e-6);

        DataTable data = layer.getData();
        assertEquals(3, data.getRowCount());
        assertEquals(Arrays.asList("NAME", "POP", "AREA"), names(data));
        // List equality uses each element's equals, so POP must load as an Integer and AREA as a
        // Double; a Long 1250 would not match.
        assertEquals(Arrays.asList("Alpha", 1250, 13.44), row(data, 0));
        assertEquals(Arrays.asList("Beta", 380, 8.96), row(data, 1));
        // The third feature's row must hold the same values as Beta's.
        assertEquals(row(data, 1), row(data, 2));
    }

    @Test
    void loadsPolygonFileWithItsIds() {
        Layer layer = MapLoader.loadPolygonFile(new File(DATA, "polygons.gen"));

        assertEquals("polygons", layer.getName());
        assertEquals(4, ((Polygon) layer.getShape(0)).getVertexCount());
        Vertex last = ((Polygon) layer.getShape(1)).getVertex(2);
        assertEquals(25, last.getX());
        assertEquals(5, last.getY());
        // Rectangle2D.Double takes x, y, width and height, so the two polygons together span x
        // 0..25 and y 0..10.
        assertEquals(new Rectangle2D.Double(0, 0, 25, 10), layer.getBounds());
        assertEquals(Arrays.asList("Id"), names(layer.getData()));
        assertEquals(Arrays.asList("B"), row(layer.getData(), 1));
    }

    @Test
    void loadsTableRegionsAndHolesWithTheOtherColumns() {
        Layer layer = MapLoader.loadTable(new File(DATA, "map.txt"));

        DataTable data = layer.getData();
        assertEquals(2, data.getRowCount());
        assertEquals(Arrays.asList("Name", "Sub-name", "Type", "Color"), names(data));
        // The empty Sub-name cell of row 1 must load as null.
        assertEquals(Arrays.asList("Isle", null, "hole", "green"), row(data, 1));
        Vertex vertex = ((Polygon) layer.getShape(0)).getVertex(1);
        assertEquals(0, vertex.getX());
        assertEquals(40, vertex.getY());
    }
}
