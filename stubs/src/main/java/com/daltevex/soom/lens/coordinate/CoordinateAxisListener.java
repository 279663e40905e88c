// Stand-in for the maker's library, which can't be had here: told when an axis maps differently.
package com.daltevex.soom.lens.coordinate;

import java.util.EventListener;

public interface CoordinateAxisListener extends EventListener {
    void rangeChanged(CoordinateAxisEvent event);
}
