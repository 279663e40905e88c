package com.daltevex.geo.map.plaf;

import javax.swing.plaf.PanelUI;

/**
 * The look of a MapPanel, registered under the "MapUI" class ID.
 */
public abstract class MapUI extends PanelUI {
}
