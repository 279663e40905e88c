// Stand-in for the maker's library, which can't be had here: told when a filter changes.
package com.daltevex.filter;

import java.util.EventListener;

public interface FilterListener<T> extends EventListener {
    void filterChanged(FilterEvent<T> event);
}
