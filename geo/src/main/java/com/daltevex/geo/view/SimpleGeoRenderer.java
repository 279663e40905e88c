package com.daltevex.geo.view;

import com.daltevex.colormap.ColorMap;
import com.daltevex.data.table.Column;
import com.daltevex.data.table.Row;
import com.daltevex.geo.model.GeoModel;
import com.daltevex.util.range.MBoundedRangeModel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * GeoView's default renderer. Each row the filter does not hide is filled with the colour of its
 * colour-column value as a fraction of that column's colour range (light gray without one) and
 * outlined in black; selected rows are outlined thick in red, the probed row in orange. The image
 * and label columns' values are drawn at the centre of the shape.
 */
public class SimpleGeoRenderer implements GeoRenderer {

    public void render(Graphics2D g, GeoView view, GeoModel model) {
        Column colorColumn = model.getColorColumn().getSelected();
        // Looked up once: a column without a range is queried anew on every call.
        MBoundedRangeModel range = colorColumn != null ? model.getColorRangeModel(colorColumn) : null;
        Column imageColumn = model.getImageColumn().getSelected();
        Column labelColumn = model.getLabelColumn().getSelected();
        Row probed = model.getProbing().getSelected();

        for (int r = 0; r < model.getRowCount(); r++) {
            Row row = model.getRow(r);
            Shape shape = model.getFilter().isFiltered(row) ? null : view.getShape(model, r);
            if (shape == null) {
                continue;
            }
            g.setColor(getFillColor(model, colorColumn, range, r));
            g.fill(shape);

            if (model.getSelection().isSelected(row)) {
                g.setColor(Color.red);
                g.setStroke(new BasicStroke(3));
            } else if (row.equals(probed)) {
                g.setColor(Color.orange);
                g.setStroke(new BasicStroke(2));
            } else {
                g.setColor(Color.black);
                g.setStroke(new BasicStroke(1));
            }
            g.draw(shape);

            Rectangle2D bounds = shape.getBounds2D();
            Image image = imageColumn != null ? model.getImage(r) : null;
            if (image != null) {
                g.drawImage(image, (int) bounds.getCenterX() - image.getWidth(null) / 2,
                        (int) bounds.getCenterY() - image.getHeight(null) / 2, null);
            }
            Object label = labelColumn != null ? model.getTableModel().getValueAt(r, labelColumn.getColumn()) : null;
            if (label != null) {
                FontMetrics metrics = g.getFontMetrics();
                g.setColor(Color.black);
                g.drawString(label.toString(), (float) bounds.getCenterX() - metrics.stringWidth(label.toString()) / 2f,
                        (float) bounds.getCenterY() + metrics.getAscent() / 2f);
            }
        }
    }

    /**
     * The column's own ColorMap is used when one is set, else the model's ColormapModel.
     */
    private Color getFillColor(GeoModel model, Column colorColumn, MBoundedRangeModel range, int r) {
        if (range != null) {
            Object value = model.getTableModel().getValueAt(r, colorColumn.getColumn());
            if (value instanceof Number) {
                double fraction = range.getExtent() > 0
                        ? (((Number) value).doubleValue() - range.getValue()) / range.getExtent() : 0;
                fraction = Math.max(0, Math.min(1, fraction));
                ColorMap colorMap = model.getColormap(colorColumn);
                return colorMap != null ? colorMap.getColor(fraction) : model.getColormap().getSelected().getColor(fraction);
            }
        }
        return Color.lightGray;
    }
}
