/*
 * Background thread tied to a view, which can be asked to end through stopWork.
 */
package com.daltevex.geo.map;

public abstract class MapWorker extends Thread {
    final GeoMapView view;

    public MapWorker(GeoMapView view) {
        this.view = view;
    }

    public abstract void stopWork();
}
