// Stand-in for GeoTools, which can't be had here: one feature, its attribute values and its geometry.
package org.geotools.api.feature.simple;

import java.util.Map;

public class SimpleFeature {

    private final Map<String, Object> attributes;
    private final Object geometry;

    public SimpleFeature(Map<String, Object> attributes, Object geometry) {
        this.attributes = attributes;
        this.geometry = geometry;
    }

    public Object getAttribute(String name) {
        return attributes.get(name);
    }

    public Object getDefaultGeometry() {
        return geometry;
    }
}
