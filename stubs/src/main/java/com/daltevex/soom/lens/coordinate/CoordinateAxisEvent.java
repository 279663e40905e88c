// Stand-in for the maker's library, which can't be had here: the event of a CoordinateAxisListener.
package com.daltevex.soom.lens.coordinate;

import java.util.EventObject;

public class CoordinateAxisEvent extends EventObject {
    public CoordinateAxisEvent(Object source) {
        super(source);
    }
}
