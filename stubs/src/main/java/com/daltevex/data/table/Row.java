// Stand-in for the maker's library, which can't be had here: a row of a TableModel.
package com.daltevex.data.table;

import javax.swing.table.TableModel;

/**
 * Equal to every other Row of the same table model and index.
 */
public record Row(TableModel tableModel, int row) {
}
