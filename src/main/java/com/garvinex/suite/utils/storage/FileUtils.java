/*
 * Returns the cache directory path and totals file sizes recursively.
 */
package com.garvinex.suite.utils.storage;

import android.content.Context;

import java.io.File;

public class FileUtils {

    public static String getCacheDir(Context context) {
        return CacheDirs.getCacheDirectory(context);
    }

    /**
     * @return bytes of a file, or of all files under a directory
     */
    public static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null on an I/O error, so such a directory adds 0. A directory with
        // files of 10 and 20 bytes and a subdirectory holding 5 bytes gives 35.
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }
}
