// Stand-in for the maker's library, which can't be had here: a set of hidden items.
package com.daltevex.filter;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * setFiltered replaces all hidden items; listeners are told only when they change.
 */
public class SimpleFilter<T> implements MutableFilter<T> {
    private Set<T> filtered = new HashSet<T>();
    private final List<FilterListener<T>> listeners = new CopyOnWriteArrayList<FilterListener<T>>();

    public boolean isFiltered(T item) {
        return filtered.contains(item);
    }

    public void setFiltered(Collection<T> filtered) {
        Set<T> items = new HashSet<T>(filtered);
        if (!items.equals(this.filtered)) {
            this.filtered = items;
            FilterEvent<T> event = new FilterEvent<T>(this);
            for (FilterListener<T> listener : listeners) {
                listener.filterChanged(event);
            }
        }
    }

    public void addFilterListener(FilterListener<T> listener) {
        listeners.add(listener);
    }

    public void removeFilterListener(FilterListener<T> listener) {
        listeners.remove(listener);
    }
}
