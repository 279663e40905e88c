// Stand-in for the maker's library, which can't be had here: told when a selection changes.
package com.daltevex.common.selection;

import java.util.EventListener;

public interface SelectionListener<T> extends EventListener {
    void selectionChanged(SelectionEvent<T> event);
}
