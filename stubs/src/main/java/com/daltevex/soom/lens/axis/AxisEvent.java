// Stand-in for the maker's library, which can't be had here: the event of an AxisListener.
package com.daltevex.soom.lens.axis;

import java.util.EventObject;

public class AxisEvent extends EventObject {
    public AxisEvent(Object source) {
        super(source);
    }
}
