// Stand-in for the maker's library, which can't be had here: one axis from world to screen coordinates.
package com.daltevex.soom.lens.coordinate;

public interface CoordinateAxisModel {
    double worldToScreen(double world);

    void setDeviceCoordinatesInverted(boolean inverted);

    void setScreenSize(int screenSize);

    void addCoordinateListener(CoordinateAxisListener listener);
}
