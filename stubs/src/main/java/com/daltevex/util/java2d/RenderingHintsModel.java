// Stand-in for the maker's library, which can't be had here: the rendering hints of a component.
package com.daltevex.util.java2d;

import java.awt.RenderingHints;

public class RenderingHintsModel {
    private final RenderingHints renderingHints =
            new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

    public RenderingHints getRenderingHints() {
        return renderingHints;
    }
}
