/*
 * A data table that can report, for each of its rows, the row it maps to in another table.
 */
package com.daltevex.geo.map;

import com.daltevex.data.DataTable;

public interface RowMapping extends DataTable {
    int getMappedRow(int row);
}
