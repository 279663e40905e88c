// Stand-in for the maker's library, which can't be had here: loads a table from a text file, as TableLoader does.
package com.daltevex.data;

import java.io.File;

public class DataHelper {
    public static DataModel loadTxt(File file) {
        return TableLoader.load(file);
    }
}
