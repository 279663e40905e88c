// Stand-in for the maker's library, which can't be had here: a selection of many items.
package com.daltevex.common.selection;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * setSelected replaces the whole selection; listeners are told only when it changes.
 */
public class SimpleSelection<T> implements MutableSelection<T> {
    private Set<T> selected = new HashSet<T>();
    private final List<SelectionListener<T>> listeners = new CopyOnWriteArrayList<SelectionListener<T>>();

    public boolean isSelected(T item) {
        return selected.contains(item);
    }

    public void setSelected(Collection<T> selected) {
        Set<T> items = new HashSet<T>(selected);
        if (!items.equals(this.selected)) {
            this.selected = items;
            SelectionEvent<T> event = new SelectionEvent<T>(this);
            for (SelectionListener<T> listener : listeners) {
                listener.selectionChanged(event);
            }
        }
    }

    public void addSelectionListener(SelectionListener<T> listener) {
        listeners.add(listener);
    }

    public void removeSelectionListener(SelectionListener<T> listener) {
        listeners.remove(listener);
    }
}
