// Stand-in for the maker's library, which can't be had here: told when an axis maps differently.
package com.daltevex.soom.lens.axis;

import java.util.EventListener;

public interface AxisListener extends EventListener {
    void onZoomChanged(AxisEvent event);
}
