// Stand-in for the maker's library, which can't be had here: a column of a TableModel.
package com.daltevex.data.table;

import javax.swing.table.TableModel;

/**
 * Equal to every other Column of the same table model and index.
 */
public record Column(TableModel tableModel, int column) {
    public int getColumn() {
        return column;
    }
}
