// Stand-in for the maker's library, which can't be had here: a selection of at most one item.
package com.daltevex.common.selection;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Null means nothing is selected; listeners are told only when the item changes.
 */
public class SimpleSingleSelection<T> implements MutableSingleSelection<T> {
    private T selected;
    private final List<SelectionListener<T>> listeners = new CopyOnWriteArrayList<SelectionListener<T>>();

    public T getSelected() {
        return selected;
    }

    public void setSelected(T selected) {
        if (!Objects.equals(selected, this.selected)) {
            this.selected = selected;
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
