// Stand-in for the maker's library, which can't be had here: the event of a FilterListener.
package com.daltevex.filter;

import java.util.EventObject;

public class FilterEvent<T> extends EventObject {
    public FilterEvent(Object source) {
        super(source);
    }
}
