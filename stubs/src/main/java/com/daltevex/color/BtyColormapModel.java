// Stand-in for the maker's library, which can't be had here: blue at 0 to yellow at 1.
package com.daltevex.color;

import java.awt.Color;

public class BtyColormapModel implements ColormapModel {
    public Color getColor(double fraction) {
        float f = (float) fraction;
        return new Color(f, f, 1 - f);
    }
}
