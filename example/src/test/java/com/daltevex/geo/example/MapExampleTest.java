/*
 * Builds the example's three tabs from the bundled sample shapefile, then checks that the GeoView
 * colours by POP and that a click on a district's centre selects that district's row.
 */
package com.daltevex.geo.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.geo.model.GeoModel;
import com.daltevex.geo.view.GeoView;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.io.File;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class MapExampleTest {
    @Test
    void opensTheSampleInThreeViewsAndAClickSelectsInTheGeoView() throws Exception {
        JTabbedPane tabs = MapExample.createTabs(new File(MapExample.class.getResource("/sample.shp").toURI()));
        assertEquals(3, tabs.getTabCount());

        // Index 2 is the GeoView, added third by createTabs.
        GeoView view = (GeoView) tabs.getComponentAt(2);
        GeoModel model = view.getInteractiveModel();
        // POP must be the sample's first numeric data column.
        assertEquals(model.findColumn("POP"), model.getColorColumn().getSelected());

        view.setSize(400, 300);
        // Waits until events already queued on the event dispatch thread, such as those from
        // setSize, have run.
        SwingUtilities.invokeAndWait(() -> { });
        // The centre of the second district, Hill, in MapLoader's units.
        Point2D hill = view.modelToView(814000, 4704000);
        view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_CLICKED, 0, 0,
                (int) hill.getX(), (int) hill.getY(), 1, false, MouseEvent.BUTTON1));
        assertTrue(model.getSelection().isSelected(model.getRow(1)));
    }
}
