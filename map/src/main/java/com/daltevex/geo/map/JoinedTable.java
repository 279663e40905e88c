/*
 * Presents a data table through a join on two columns. For each row of the target column it finds
 * the first source row with an equal set value, and it serves values from the wrapped table at
 * that source row index. Column metadata passes straight through, and the row count equals the
 * target column's size. Unmatched rows report every value as unset and a mapped row of -1.
 */
package com.daltevex.geo.map;

import com.daltevex.data.AbstractDataTable;
import com.daltevex.data.DataTable;
import com.daltevex.data.column.DataColumn;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JoinedTable extends AbstractDataTable implements RowMapping {
    
    private DataColumn sourceTable;
    private DataColumn targetTable;
	private DataTable table;
	private Map rowMatches = new LinkedHashMap();
	private List rowMap;
	   
	public JoinedTable(DataColumn sourceTable, DataColumn targetTable, DataTable table) {
		this.sourceTable = sourceTable;
		this.targetTable = targetTable;
		
		this.table = table;
		
		// For each set source value, records every target row with an equal value, keyed by source
		// row index in source order. This takes one comparison per pair of source and target rows.
		for (int sourceRowIndex = 0; sourceRowIndex < sourceTable.size(); sourceRowIndex++) {
			if (sourceTable.isSet(sourceRowIndex)) {
				Object joinColumnValue = sourceTable.get(sourceRowIndex);
				for (int targetRowIndex = 0; targetRowIndex < targetTable.size(); targetRowIndex++) {
					if (targetTable.isSet(targetRowIndex)) {
						if (joinColumnValue.equals(targetTable.get(targetRowIndex))) {
							List list;
							if (rowMatches.containsKey(sourceRowIndex)) {
								list = (List)rowMatches.get(sourceRowIndex);
							}
							else {
								list = new ArrayList();
								rowMatches.put(sourceRowIndex, list);
							}
							list.add(targetRowIndex);
						}
					}
				}
			}
		}
		
		// Builds one entry per target row. For example, target values [A, B, Z] against source
		// values [B, A, A] give [1, 0, null]: the break keeps the first match, and unset target
		// rows also get null.
		rowMap = new ArrayList(targetTable.size());
		for (int targetRowIndex = 0; targetRowIndex < targetTable.size(); targetRowIndex++) {
			Integer rowIndex = null;
			if (targetTable.isSet(targetRowIndex)) {
				Object joinColumnValue = targetTable.get(targetRowIndex);
				for (int sourceRowIndex = 0; sourceRowIndex < sourceTable.size(); sourceRowIndex++) {
					if (sourceTable.isSet(sourceRowIndex)) {
						if (sourceTable.get(sourceRowIndex).equals(joinColumnValue)) {
							rowIndex = sourceRowIndex;
							break;
						}
						else {
							rowIndex = null;
						}
					}
				}
			}
			if (rowIndex != null) {
				rowMap.add(rowIndex);
			}
			else {
				rowMap.add(null);
			}
		}		
	}
	
    public Class getColumnClass(int column) {
        return table.getColumnClass(column);
    }

    public int getColumnCount() {
        return table.getColumnCount();
    }

    public Object getDefaultValue(int column) {
        return table.getDefaultValue(column);
    }

    /**
     * The row argument is a target row index, translated through rowMap to a row of the wrapped
     * table.
     */
    public Object getValue(int sourceRow, int column) {
        return table.getValue((Integer)rowMap.get(sourceRow), column);
    }

    public int getRowCount() {
        return rowMap.size();
    }

    /**
     * Rows without a match are reported unset in every column instead of being looked up.
     */
    public boolean isSet(int row, int column) {
        if (rowMap.get(row) != null) {
            return table.isSet((Integer)rowMap.get(row), column);
        } else {
            return false;
        }
    }	

    /**
     * -1 marks a target row that matched no source row.
     */
    public int getMappedRow(int row) {
        Integer mapped = (Integer)rowMap.get(row);
        if (mapped != null) {
            return mapped;
        } else {
            return -1;
        }
    }

}
