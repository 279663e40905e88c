// Stand-in for the maker's library, which can't be had here: something that frees its resources.
package com.daltevex.util.swing;

public interface Disposable {
    void dispose();
}
