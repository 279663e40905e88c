/*
 * Checks SimpleGeoModel on small tables: finding the geometry column, bounds that skip null and
 * empty geometries, case-insensitive column lookup, colour ranges, and apply, which moves
 * coordinates and notifies listeners once per call.
 */
package com.daltevex.geo.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.daltevex.util.range.MBoundedRangeModel;

import java.awt.geom.Rectangle2D;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;

class SimpleGeoModelTest {
    static final GeometryFactory FACTORY = new GeometryFactory();

    /** A table whose column classes are those of its first row, as a caller's table would declare. */
    static DefaultTableModel table(Object[][] rows, String... names) {
        return new DefaultTableModel(rows, names) {
            @Override
            public Class<?> getColumnClass(int column) {
                // Classes come from row 0, so row 0 must hold no null.
                return getValueAt(0, column).getClass();
            }
        };
    }

    static Geometry box(double x1, double x2, double y1, double y2) {
        // JTS Envelope takes x1, x2, y1, y2, so the x range comes first.
        return FACTORY.toGeometry(new Envelope(x1, x2, y1, y2));
    }

    @Test
    void guessesGeometryColumnAndBoundsSkipNullAndEmpty() {
        DefaultTableModel table = table(new Object[][] {
                {"a", box(0, 2, 0, 1), 2.0},
                {"b", null, 10.0},
                {"c", FACTORY.createPolygon(), 4.0},
                {"d", box(5, 6, -3, 4), 6.0}}, "Name", "Shape", "Value");
        SimpleGeoModel model = new SimpleGeoModel(table);

        // Only boxes a (x 0..2, y 0..1) and d (x 5..6, y -3..4) count, so the union is x 0 width
        // 6, y -3 height 7.
        assertEquals(new Rectangle2D.Double(0, -3, 6, 7), model.getBounds());
        assertEquals(model.getColumn(2), model.findColumn("VALUE"));
        assertNull(model.findColumn("Missing"));

        MBoundedRangeModel range = model.getColorRangeModel(model.findColumn("value"));
        // The Value range runs from 2 to 10, extent 8; row b's 10 counts although its geometry is
        // null.
        assertEquals(2, range.getValue());
        assertEquals(8, range.getExtent());
        assertEquals(10, range.getMaximum());
        assertNull(model.getColorRangeModel(model.findColumn("name")));
    }

    @Test
    void applyMovesBoundsSkipsNullAndTellsListeners() {
        SimpleGeoModel model = new SimpleGeoModel(table(new Object[][] {
                {box(0, 2, 0, 1)}, {null}, {box(5, 6, -3, 4)}}, "Shape"));
        AtomicInteger told = new AtomicInteger();
        model.addListener(told::incrementAndGet);

        model.apply(c -> c.x += 10);
        // Shifting x by 10 moves the union to x 10..16.
        assertEquals(new Rectangle2D.Double(10, -3, 6, 7), model.getBounds());
        model.apply(0, c -> c.y *= 2);
        // Doubling y turns box d's -3..4 into -6..8, so the height becomes 14.
        assertEquals(new Rectangle2D.Double(10, -6, 6, 14), model.getBounds());
        // One notification per apply call, not one per row.
        assertEquals(2, told.get());
    }
}
