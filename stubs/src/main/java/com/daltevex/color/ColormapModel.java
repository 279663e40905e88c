// Stand-in for the maker's library, which can't be had here: a colour for each fraction 0..1.
package com.daltevex.color;

import java.awt.Color;

public interface ColormapModel {
    Color getColor(double fraction);
}
