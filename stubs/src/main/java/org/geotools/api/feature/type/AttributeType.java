// Stand-in for GeoTools, which can't be had here: the name and value class of an attribute.
package org.geotools.api.feature.type;

public class AttributeType {

    private final String name;
    private final Class<?> binding;

    public AttributeType(String name, Class<?> binding) {
        this.name = name;
        this.binding = binding;
    }

    public Class<?> getBinding() {
        return binding;
    }

    public String getName() {
        return name;
    }
}
