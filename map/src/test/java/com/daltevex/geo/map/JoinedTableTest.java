/*
 * Writes two tab-separated tables to a temporary folder, joins target rows to source rows on their
 * Key columns, and checks the mapped row indexes and the joined values.
 */
package com.daltevex.geo.map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.daltevex.data.DataTable;
import com.daltevex.data.TableLoader;
import com.daltevex.data.column.DataColumn;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JoinedTableTest {
    @TempDir
    File folder;

    DataTable load(String name, String text) throws Exception {
        File file = new File(folder, name);
        Files.writeString(file.toPath(), text);
        return TableLoader.load(file);
    }

    @Test
    void mapsEachTargetKeyToTheFirstSourceRowWithIt() throws Exception {
        DataTable source = load("source.txt", "Key\tValue\nA\t1\nB\t2\nB\t3\n");
        DataTable target = load("target.txt", "Key\nB\nA\nC\n");
        JoinedTable joined = new JoinedTable(new DataColumn(source, 0), new DataColumn(target, 0), source);

        assertEquals(3, joined.getRowCount());
        // Target row 0 holds B, which maps to source row 1, the first of the two B rows.
        assertEquals(1, joined.getMappedRow(0));
        assertEquals(0, joined.getMappedRow(1));
        // C has no source row, so it maps to -1 and its Value stays unset.
        assertEquals(-1, joined.getMappedRow(2));
        // Value comes from source row 1, "2", not from the later B row's "3".
        assertEquals("2", joined.getValue(0, 1));
        assertFalse(joined.isSet(2, 1));
    }
}
