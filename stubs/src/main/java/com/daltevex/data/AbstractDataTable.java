// Stand-in for the maker's library, which can't be had here: a table of values with typed columns.
package com.daltevex.data;

/**
 * Finds columns through getColumnName, which has no names here.
 */
public abstract class AbstractDataTable implements DataTable {
    public String getColumnName(int column) {
        return null;
    }

    public int getColumnIndex(String name) {
        for (int column = 0; column < getColumnCount(); column++) {
            if (name.equals(getColumnName(column))) {
                return column;
            }
        }
        return -1;
    }
}
