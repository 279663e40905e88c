// Stand-in for the maker's library, which can't be had here: told of zoom selections.
package com.daltevex.soom.lens.zoom.selection;

import java.util.EventListener;

public interface ZoomSelectionListener extends EventListener {
    void onSelectionPreview(ZoomSelectionEvent event);

    void onSelectionChanged(ZoomSelectionEvent event);
}
