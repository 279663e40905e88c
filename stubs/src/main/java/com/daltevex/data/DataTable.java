// Stand-in for the maker's library, which can't be had here: a table of values with typed columns.
package com.daltevex.data;

public interface DataTable {
    int getRowCount();

    int getColumnCount();

    Class getColumnClass(int column);

    /**
     * Null where the table has no column names.
     */
    String getColumnName(int column);

    /**
     * -1 when no column has the name.
     */
    int getColumnIndex(String name);

    Object getDefaultValue(int column);

    Object getValue(int row, int column);

    boolean isSet(int row, int column);
}
