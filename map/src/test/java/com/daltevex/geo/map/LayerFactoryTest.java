/*
 * Checks that LayerFactory reads the same layers as MapLoader from the shared test files, and that
 * the view it builds both paints and zooms. The second test sizes the view, lets queued events
 * run, paints into an off-screen image and then sends a shift-click.
 */
package com.daltevex.geo.map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.daltevex.data.DataTable;
import com.daltevex.util.java2d.RenderingHintsModel;

import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class LayerFactoryTest {
    /** The files of MapLoader's tests. */
    static final File DATA = MapLoaderTest.DATA;

    /**
     * The shapes count must equal the actual row count, and only that many rows are walked. Every
     * shape is cast to Polygon, so a layer holding another kind of shape fails with a
     * ClassCastException. Vertex coordinates are compared exactly, with no tolerance.
     */
    static void assertSameLayer(int shapes, Layer expected, Layer actual) {
        assertEquals(expected.getName(), actual.getName());
        DataTable expectedData = expected.getData();
        DataTable actualData = actual.getData();
        assertEquals(shapes, actualData.getRowCount());
        assertEquals(expectedData.getColumnCount(), actualData.getColumnCount());
        for (int r = 0; r < shapes; r++) {
            Polygon expectedShape = (Polygon) expected.getShape(r);
            Polygon actualShape = (Polygon) actual.getShape(r);
            assertEquals(expectedShape.getVertexCount(), actualShape.getVertexCount());
            for (int v = 0; v < expectedShape.getVertexCount(); v++) {
                assertEquals(expectedShape.getVertex(v).getX(), actualShape.getVertex(v).getX());
                assertEquals(expectedShape.getVertex(v).getY(), actualShape.getVertex(v).getY());
            }
            for (int c = 0; c < expectedData.getColumnCount(); c++) {
                assertEquals(expectedData.getColumnName(c), actualData.getColumnName(c));
                assertEquals(expectedData.getValue(r, c), actualData.getValue(r, c));
            }
        }
    }

    @Test
    void loadsTheShapesAndRowsMapLoaderDoes() {
        File shp = new File(DATA, "regions.shp");
        File gen = new File(DATA, "polygons.gen");
        File txt = new File(DATA, "map.txt");
        // The counts 3, 2 and 2 match the row counts that MapLoaderTest asserts for these files.
        assertSameLayer(3, MapLoader.loadShapefile(shp), LayerFactory.loadShpMap(shp));
        assertSameLayer(2, MapLoader.loadPolygonFile(gen), LayerFactory.loadGenMap(gen));
        assertSameLayer(2, MapLoader.loadTable(txt), LayerFactory.loadTxtMap(txt));
    }

    @Test
    void layerViewPaintsTheLayerAndZoomsOnShiftPress() throws Exception {
        MapPanel view = LayerFactory.createLayerView(LayerFactory.loadGenMap(new File(DATA, "polygons.gen")),
                new RenderingHintsModel());
        view.setSize(250, 100);
        // Waits for events already queued on the event thread, such as the resize from setSize, to
        // run before painting.
        SwingUtilities.invokeAndWait(() -> { });

        BufferedImage image = new BufferedImage(250, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        view.paint(g);
        g.dispose();
        // Point (150, 50) must stay background while (100, 50) must be drawn over, so the layer
        // covers only part of the width.
        assertEquals(view.getBackground().getRGB(), image.getRGB(150, 50));
        assertNotEquals(view.getBackground().getRGB(), image.getRGB(100, 50));

        // Button 1 is pressed at (100, 50) with shift held, and this press alone must change the x
        // zoom so that world 20 maps to pixel 400, within 0.1.
        view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0,
                InputEvent.SHIFT_DOWN_MASK | InputEvent.BUTTON1_DOWN_MASK, 100, 50, 1, false, MouseEvent.BUTTON1));
        assertEquals(400, view.getXZoom().toScreen(20), 0.1);
    }
}
