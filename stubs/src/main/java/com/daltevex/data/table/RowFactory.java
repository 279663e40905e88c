// Stand-in for the maker's library, which can't be had here: makes the rows of a TableModel.
package com.daltevex.data.table;

import javax.swing.table.TableModel;

public class RowFactory {
    public static Row createRow(TableModel tableModel, int row) {
        return new Row(tableModel, row);
    }
}
