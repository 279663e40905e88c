// Stand-in for the maker's library, which can't be had here: a DataTable under the name newer callers use.
package com.daltevex.data;

public interface DataModel extends DataTable {
    default Object getValueAt(int row, int column) {
        return getValue(row, column);
    }
}
