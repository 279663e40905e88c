// Stand-in for the maker's library, which can't be had here: one column of a DataTable.
package com.daltevex.data.column;

import com.daltevex.data.DataTable;

public class DataColumn {
    private final DataTable table;
    private final int column;

    public DataColumn(DataTable table, int column) {
        this.table = table;
        this.column = column;
    }

    public int size() {
        return table.getRowCount();
    }

    public boolean isSet(int row) {
        return table.isSet(row, column);
    }

    public Object get(int row) {
        return table.getValue(row, column);
    }
}
