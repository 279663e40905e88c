// Stand-in for the maker's library, which can't be had here: a colour for each fraction 0..1.
package com.daltevex.colormap;

import java.awt.Color;

public interface ColorMap {
    Color getColor(double fraction);
}
