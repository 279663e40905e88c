package com.daltevex.geo.view;

import java.awt.Shape;
import java.awt.geom.Point2D;

import org.locationtech.jts.awt.ShapeWriter;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;

/**
 * Turns geometries into Java2D shapes in view coordinates. Vertices closer than resolution / scale
 * model units are dropped, so a view zoomed in draws more detail.
 */
public class Java2DConverter {

    public interface PointConverter {
        public Point2D toViewPoint(Coordinate modelCoordinate);

        public double getScale();
    }

    private final PointConverter pointConverter;
    private final ShapeWriter shapeWriter;
    private double resolution;

    public Java2DConverter(final PointConverter pointConverter, double resolution) {
        this.pointConverter = pointConverter;
        this.resolution = resolution;
        this.shapeWriter = new ShapeWriter((modelCoordinate, view) -> view.setLocation(pointConverter.toViewPoint(modelCoordinate)));
    }

    public void setResolution(double resolution) {
        this.resolution = resolution;
    }

    public Shape toShape(Geometry geometry) {
        shapeWriter.setDecimation(resolution / pointConverter.getScale());
        return shapeWriter.toShape(geometry);
    }
}
