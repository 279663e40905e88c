// Stand-in for the maker's library, which can't be had here: a selection of rows; nothing here calls any of its members.
package com.daltevex.util.selection;

public interface Selection {
}
