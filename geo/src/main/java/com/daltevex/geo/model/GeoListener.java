package com.daltevex.geo.model;

/**
 * Told when the geometries of a model have changed.
 */
public interface GeoListener {
    public void geoChanged();
}
