// Stand-in for the maker's library, which can't be had here: a selection of at most one item.
package com.daltevex.common.selection;

public interface MutableSingleSelection<T> {
    T getSelected();

    void setSelected(T selected);

    void addSelectionListener(SelectionListener<T> listener);

    void removeSelectionListener(SelectionListener<T> listener);
}
