// Stand-in for the maker's library, which can't be had here: a DataRow under the name newer callers use.
package com.daltevex.data.row;

public class SimpleRowModel extends DataRow {
    public SimpleRowModel(Object[] values, Class[] classes, Object[] names) {
        super(values, classes, names);
    }
}
