// Stand-in for the maker's library, which can't be had here: a selection of many items.
package com.daltevex.common.selection;

import java.util.Collection;

public interface MutableSelection<T> {
    boolean isSelected(T item);

    void setSelected(Collection<T> selected);

    void addSelectionListener(SelectionListener<T> listener);

    void removeSelectionListener(SelectionListener<T> listener);
}
