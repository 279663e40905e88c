// Stand-in for GeoTools, which can't be had here: an iterator over the features of a collection.
package org.geotools.data.simple;

import java.util.Iterator;

import org.geotools.api.feature.simple.SimpleFeature;

public class SimpleFeatureIterator {

    private final Iterator<SimpleFeature> iterator;

    public SimpleFeatureIterator(Iterator<SimpleFeature> iterator) {
        this.iterator = iterator;
    }

    public boolean hasNext() {
        return iterator.hasNext();
    }

    public SimpleFeature next() {
        return iterator.next();
    }

    public void close() {
        // The features are already in memory, so there is nothing to release.
    }
}
