// Stand-in for GeoTools, which can't be had here: the features read from a source, with their schema.
package org.geotools.data.simple;

import java.util.List;

import org.geotools.api.feature.simple.SimpleFeature;
import org.geotools.api.feature.simple.SimpleFeatureType;

public class SimpleFeatureCollection {

    private final SimpleFeatureType schema;
    private final List<SimpleFeature> features;

    public SimpleFeatureCollection(SimpleFeatureType schema, List<SimpleFeature> features) {
        this.schema = schema;
        this.features = features;
    }

    public SimpleFeatureType getSchema() {
        return schema;
    }

    public SimpleFeatureIterator features() {
        return new SimpleFeatureIterator(features.iterator());
    }
}
