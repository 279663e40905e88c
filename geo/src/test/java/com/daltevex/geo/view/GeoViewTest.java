/*
 * Tests GeoView with three squares: mapping between model and pixels with the aspect ratio kept,
 * finding the row under a point, zooming, painting with colours, filter and selection, detaching
 * models, and dropping vertices as the resolution grows coarser.
 */
package com.daltevex.geo.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.geo.model.SimpleGeoModel;
import com.daltevex.util.java2d.RenderingHintsModel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;

class GeoViewTest {
    final GeometryFactory factory = new GeometryFactory();
    // Three squares over 0..100 x 0..100: A bottom left, B bottom right, C top left.
    final DefaultTableModel table = new DefaultTableModel(new Object[][] {
            {factory.toGeometry(new Envelope(0, 40, 0, 40)), 1.0},
            {factory.toGeometry(new Envelope(60, 100, 0, 40)), 5.0},
            {factory.toGeometry(new Envelope(0, 40, 60, 100)), 3.0}}, new String[] {"Shape", "Value"});
    final SimpleGeoModel model = new SimpleGeoModel(table);
    final GeoView view = new GeoView(new RenderingHintsModel());

    /** A 400 x 200 view showing the model; x becomes -50..150, two pixels a unit. */
    GeoViewTest() throws Exception {
        model.setGeometryColumn(0);
        view.setSize(400, 200);
        // Lets queued events from setSize run before addModel fits the model into the view.
        SwingUtilities.invokeAndWait(() -> { });
        view.addModel(model);
    }

    @Test
    void fitsWithAspectAndFindsRows() throws Exception {
        Point2D origin = view.modelToView(0, 0);
        Point2D corner = view.modelToView(100, 100);
        // At 2 pixels a unit with x from -50, model (0, 0) falls at ((0 + 50) * 2, 200); y grows
        // upward, so model y 0 is the bottom pixel row.
        assertEquals(new Point2D.Double(100, 200), origin);
        assertEquals(new Point2D.Double(300, 0), corner);

        // Pixel (260, 160) is model (80, 20), inside B; (260, 40) is model (80, 80), where no
        // square lies.
        assertEquals(model.getRow(1), view.getRow(new Point(260, 160)));
        assertNull(view.getRow(new Point(260, 40)));

        // The extents, 50 and 25, show the arguments are x1, x2, y1, y2.
        view.zoom(false, 0, 50, 0, 25);
        assertEquals(0, view.getXRangeModel().getValue());
        assertEquals(50, view.getXRangeModel().getExtent());
        assertEquals(25, view.getYRangeModel().getExtent());

        view.zoom(true, -50, 150, 0, 100);
        // The second zoom settles over time, so the loop polls up to 50 times, 100 ms apart.
        for (int i = 0; i < 50 && view.getXRangeModel().getExtent() != 200; i++) {
            Thread.sleep(100);
        }
        assertEquals(-50, view.getXRangeModel().getValue(), 1e-9);
        assertEquals(200, view.getXRangeModel().getExtent(), 1e-9);
        assertEquals(100, view.getYRangeModel().getExtent(), 1e-9);
    }

    @Test
    void paintsColormapColoursLeavesFilteredOutAndMarksSelected() {
        // Value runs from 1 to 5, so A gets fraction 0 and B fraction 1; the model's default
        // colormap is expected to give blue and yellow there.
        model.getColorColumn().setSelected(model.findColumn("Value"));
        model.getFilter().setFiltered(List.of(model.getRow(2)));
        model.getSelection().setSelected(List.of(model.getRow(0)));
        view.setBackground(Color.white);

        BufferedImage image = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        view.paint(g);
        g.dispose();

        // Pixel (140, 160) is inside A, (140, 40) is inside the filtered square C and shows the
        // background, (100, 160) is on A's left edge with its thick red selection outline, and
        // (220, 160) is on B's black edge.
        assertEquals(Color.blue.getRGB(), image.getRGB(140, 160));
        assertEquals(Color.yellow.getRGB(), image.getRGB(260, 160));
        assertEquals(Color.white.getRGB(), image.getRGB(140, 40));
        assertEquals(Color.red.getRGB(), image.getRGB(100, 160));
        assertEquals(Color.black.getRGB(), image.getRGB(220, 160));
    }

    @Test
    void removeModelsDetachesTheInteractiveModel() {
        AtomicInteger repaints = new AtomicInteger();
        GeoView counting = new GeoView(new RenderingHintsModel()) {
            @Override
            public void repaint() {
                repaints.incrementAndGet();
            }
        };
        counting.addModel(model);
        counting.removeModels();
        // Counting starts only after addModel and removeModels, which may repaint themselves.
        repaints.set(0);
        model.getSelection().setSelected(List.of(model.getRow(0)));
        model.apply(c -> c.x += 1);
        assertEquals(0, repaints.get());
    }

    static int segments(Shape shape) {
        int count = 0;
        for (PathIterator i = shape.getPathIterator(null); !i.isDone(); i.next()) {
            count++;
        }
        return count;
    }

    @Test
    void coarserResolutionDropsVertices() {
        Geometry circle = factory.createPoint(new Coordinate(50, 50)).buffer(40);
        int fine = segments(view.getShape(circle));
        // A coarser resolution drops vertices closer than resolution divided by the view's scale,
        // so the buffered circle keeps fewer segments.
        view.setResolution(20);
        assertTrue(segments(view.getShape(circle)) < fine);
    }
}
