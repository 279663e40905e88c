/*
 * Tests GeoMapView on one layer loaded from a .gen file: per-layer styles, shift-press and drag
 * zooming, animation after a committed zoom selection, and dispose stopping the animation cleanly.
 */
package com.daltevex.geo.map;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.soom.lens.zoom.selection.ZoomSelection;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionModel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class GeoMapViewTest {
    /**
     * The path is relative to the working directory, so the tests must run from the map module.
     */
    final Layer layer = MapLoader.loadPolygonFile(new File("src/test/resources/polygons.gen"));
    final ZoomSelectionModel selectionModel = new ZoomSelectionModel();
    final GeoMapView view;

    /** The layer spans x 0..25 and y 0..10, so the 250 x 100 view has 10 pixels a unit. */
    GeoMapViewTest() throws Exception {
        DefaultLayerCollection layers = new DefaultLayerCollection();
        layers.addLayer(layer);
        view = new GeoMapView(layers, selectionModel, null);
        view.setSize(250, 100);
        SwingUtilities.invokeAndWait(() -> { });
    }

    static BufferedImage paint(MapPanel view) {
        BufferedImage image = new BufferedImage(view.getWidth(), view.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        view.paint(g);
        g.dispose();
        return image;
    }

    static void mouse(MapPanel view, int id, int modifiers, int x, int y) {
        // BUTTON1_DOWN_MASK is always added, so each event looks like a left-button press or drag.
        view.dispatchEvent(new MouseEvent(view, id, 0, modifiers | InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    void paintsEachLayerWithItsStyle() {
        // At 10 pixels a unit, pixel x 100 is model x 10, where the default renderer paints black.
        assertEquals(Color.black.getRGB(), paint(view).getRGB(100, 50));

        // Layer styles are looked up by layer, so this style also paints the layer that was
        // already listed.
        view.addLayer(layer, new DefaultMapRenderer(view) {
            @Override
            public Color getColor(MapShape item, int offset, Layer layer) {
                return Color.red;
            }
        });
        assertEquals(Color.red.getRGB(), paint(view).getRGB(100, 50));
    }

    @Test
    void shiftPressAndDragZoomThreeTimesAboutThePoint() {
        new ShiftMouseHandler(view);
        mouse(view, MouseEvent.MOUSE_PRESSED, 0, 100, 50);
        // Without shift, a press leaves the zoom alone: model x 20 stays at 200 pixels.
        assertEquals(200, view.getXZoom().toScreen(20), 1e-9);

        mouse(view, MouseEvent.MOUSE_PRESSED, InputEvent.SHIFT_DOWN_MASK, 100, 50);
        // The shift press moves model x 20 to 400 pixels, and the shift drag, which DragListener
        // forwards as a press, moves it to 500.
        assertEquals(400, view.getXZoom().toScreen(20), 0.1);
        mouse(view, MouseEvent.MOUSE_DRAGGED, InputEvent.SHIFT_DOWN_MASK, 50, 50);
        assertEquals(500, view.getXZoom().toScreen(20), 0.1);
    }

    @Test
    void committedZoomSelectionAnimatesBothZoomModels() throws Exception {
        selectionModel.setZoomSelection(new ZoomSelection(10, 20, 30, 40, 2), true);
        // The call with true leaves the zoom models alone, while false below animates them.
        assertEquals(1, view.xZoomModel.getFactor());

        selectionModel.setZoomSelection(new ZoomSelection(10, 20, 30, 40, 2), false);
        for (int i = 0; i < 50 && view.yZoomModel.getFactor() != 2; i++) {
            Thread.sleep(100);
        }
        // ZoomSelection(10, 20, 30, 40, 2) ends as x position 10 with extent 30, y position 20
        // with extent 40, and factor 2.
        assertEquals(10, view.xZoomModel.getPosition());
        assertEquals(30, view.xZoomModel.getExtent());
        assertEquals(20, view.yZoomModel.getPosition());
        assertEquals(40, view.yZoomModel.getExtent());
        assertEquals(2, view.xZoomModel.getFactor());
        // Ends the animation so its thread does not outlive the test.
        view.dispose();
    }

    @Test
    void disposeEndsTheAnimationAndLeavesTheSelectionModel() throws Exception {
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        // Exceptions thrown in other threads do not fail a JUnit test, so they are collected here
        // and checked at the end.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        selectionModel.setZoomSelection(new ZoomSelection(10, 20, 30, 40, 2), false);
        view.dispose();
        // A commit after dispose must raise nothing in any thread.
        selectionModel.setZoomSelection(new ZoomSelection(10, 20, 30, 40, 2), false);
        // Waits for every ZoomAnimator thread still alive, so a late exception is collected before
        // the check.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof ZoomAnimator) {
                thread.join();
            }
        }
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertEquals(List.of(), uncaught);
    }
}
