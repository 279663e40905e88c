// Stand-in for the maker's library, which can't be had here: file name helpers.
package com.daltevex.util.file;

import java.io.File;

public class FileHelper {
    /**
     * The file's name without its folder and its last suffix.
     */
    public static String getBaseName(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    public static String removeSuffix(File file) {
        return getBaseName(file);
    }
}
