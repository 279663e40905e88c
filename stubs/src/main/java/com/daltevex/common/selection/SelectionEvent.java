// Stand-in for the maker's library, which can't be had here: the event of a SelectionListener.
package com.daltevex.common.selection;

import java.util.EventObject;

public class SelectionEvent<T> extends EventObject {
    public SelectionEvent(Object source) {
        super(source);
    }
}
