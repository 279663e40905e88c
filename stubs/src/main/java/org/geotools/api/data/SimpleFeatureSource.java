// Stand-in for GeoTools, which can't be had here: a source of the features of one type.
package org.geotools.api.data;

import java.io.IOException;

import org.geotools.data.simple.SimpleFeatureCollection;

public interface SimpleFeatureSource {

    SimpleFeatureCollection getFeatures() throws IOException;
}
