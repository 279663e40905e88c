// Stand-in for the maker's library, which can't be had here: one zoomable axis from world to screen coordinates.
package com.daltevex.soom.lens.axis;

import com.daltevex.soom.lens.zoom.ZoomModel;

public interface Axis {
    double toScreen(double world);

    double toWorld(double screen);

    void setSize(int size);

    void setInverted(boolean inverted);

    void setZoomModel(ZoomModel zoomModel);

    void addAxisListener(AxisListener listener);
}
