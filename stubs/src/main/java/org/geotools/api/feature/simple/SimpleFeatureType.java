// Stand-in for GeoTools, which can't be had here: the attribute types of a feature, in order.
package org.geotools.api.feature.simple;

import java.util.List;

import org.geotools.api.feature.type.AttributeType;

public class SimpleFeatureType {

    private final List<AttributeType> types;

    public SimpleFeatureType(List<AttributeType> types) {
        this.types = types;
    }

    public int getAttributeCount() {
        return types.size();
    }

    public AttributeType getType(int i) {
        return types.get(i);
    }
}
