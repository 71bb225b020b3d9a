/*
 * Picks the cache directory to use and makes sure it exists.
 */
package com.garvinex.suite.utils.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's cache directory: on external storage when it is mounted, else internal.
 */
public class CacheDirs {

    public static File getDiskCacheDir(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        // getExternalCacheDir can return null even with storage mounted, so the internal cache
        // directory is the fallback in both cases.
        return dir != null ? dir : context.getCacheDir();
    }

    public static String getCacheDirectory(Context context) {
        File dir = getDiskCacheDir(context);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
