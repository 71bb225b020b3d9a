/*
 * Saves a bitmap as a JPEG file in the app's cache directory and returns the file's path, leaving
 * the encoding itself to the suite library's ImageUtils.
 */
package com.garvinex.zuilive.common.utils;

import android.graphics.Bitmap;

import com.garvinex.suite.utils.storage.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Picture files of the app's own.
 */
public class ImageUtils {

    /**
     * Writes the bitmap as a JPEG into the cache dir, named from the current time, and returns its
     * path.
     */
    public static String saveToCache(Bitmap bitmap) throws IOException {
        String path = new File(FileUtils.getCacheDir(AppContext.getContext()), System.currentTimeMillis() + ".jpg").getPath();
        com.garvinex.suite.utils.image.ImageUtils.saveBitmap(path, bitmap, 90);
        return path;
    }
}
