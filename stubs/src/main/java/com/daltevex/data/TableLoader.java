// Stand-in for the maker's library, which can't be had here: loads a table from a text file.
package com.daltevex.data;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class TableLoader {
    /**
     * Tab-separated text: the first line holds the column names, each further line a row of String
     * values. An empty or missing cell is not set.
     */
    public static DataModel load(File file) {
        try {
            List<String> lines = Files.readAllLines(file.toPath());
            List<String[]> rows = new ArrayList<String[]>();
            for (String line : lines.subList(1, lines.size())) {
                if (!line.isEmpty()) {
                    rows.add(line.split("\t", -1));
                }
            }
            return new TextTable(lines.get(0).split("\t", -1), rows);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static class TextTable extends AbstractDataTable implements DataModel {
        private final String[] names;
        private final List<String[]> rows;

        TextTable(String[] names, List<String[]> rows) {
            this.names = names;
            this.rows = rows;
        }

        public int getRowCount() {
            return rows.size();
        }

        public int getColumnCount() {
            return names.length;
        }

        public Class getColumnClass(int column) {
            return String.class;
        }

        @Override
        public String getColumnName(int column) {
            return names[column];
        }

        public Object getDefaultValue(int column) {
            return null;
        }

        public Object getValue(int row, int column) {
            return isSet(row, column) ? rows.get(row)[column] : null;
        }

        public boolean isSet(int row, int column) {
            return column < rows.get(row).length && !rows.get(row)[column].isEmpty();
        }
    }
}
