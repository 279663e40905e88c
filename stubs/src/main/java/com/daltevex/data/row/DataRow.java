// Stand-in for the maker's library, which can't be had here: one row of values with their classes and column names.
package com.daltevex.data.row;

public class DataRow {
    private final Object[] values;
    private final Class[] classes;
    private final Object[] names;

    public DataRow(Object[] values, Class[] classes, Object[] names) {
        this.values = values;
        this.classes = classes;
        this.names = names;
    }

    public int getColumnCount() {
        return values.length;
    }

    public Class getColumnClass(int column) {
        return classes[column];
    }

    public String getColumnName(int column) {
        return String.valueOf(names[column]);
    }

    public Object getValue(int column) {
        return values[column];
    }
}
