// Stand-in for the maker's library, which can't be had here: the event of a ZoomSelectionListener.
package com.daltevex.soom.lens.zoom.selection;

import java.util.EventObject;

public class ZoomSelectionEvent extends EventObject {
    public ZoomSelectionEvent(Object source) {
        super(source);
    }
}
