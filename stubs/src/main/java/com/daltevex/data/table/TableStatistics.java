// Stand-in for the maker's library, which can't be had here: statistics of a TableModel's columns.
package com.daltevex.data.table;

import javax.swing.table.TableModel;

public class TableStatistics {
    public static final int MIN = 0;
    public static final int MAX = 1;

    private final TableModel tableModel;

    public TableStatistics(TableModel tableModel) {
        this.tableModel = tableModel;
    }

    /**
     * The smallest (MIN) or largest (MAX) Number in the column, or null when it holds none.
     */
    public Number getValue(Column column, int statistic) {
        Number result = null;
        for (int r = 0; r < tableModel.getRowCount(); r++) {
            if (tableModel.getValueAt(r, column.getColumn()) instanceof Number n
                    && (result == null || (statistic == MIN ? n.doubleValue() < result.doubleValue()
                            : n.doubleValue() > result.doubleValue()))) {
                result = n;
            }
        }
        return result;
    }
}
