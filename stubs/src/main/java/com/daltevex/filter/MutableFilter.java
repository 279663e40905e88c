// Stand-in for the maker's library, which can't be had here: a set of hidden items.
package com.daltevex.filter;

import java.util.Collection;

public interface MutableFilter<T> {
    /**
     * True when the item is hidden.
     */
    boolean isFiltered(T item);

    void setFiltered(Collection<T> filtered);

    void addFilterListener(FilterListener<T> listener);

    void removeFilterListener(FilterListener<T> listener);
}
