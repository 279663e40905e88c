// Stand-in for GeoTools, which can't be had here: the error for an attribute value that doesn't fit.
package org.geotools.api.feature;

public class IllegalAttributeException extends RuntimeException {
}
