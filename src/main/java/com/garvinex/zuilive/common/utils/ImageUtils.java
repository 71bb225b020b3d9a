package com.garvinex.zuilive.common.utils;

import android.graphics.Bitmap;

import com.garvinex.suite.utils.storage.FileUtils;
import com.garvinex.zuilive.common.config.AppConfig;

import java.io.File;
import java.io.IOException;

/**
 * Picture files of the app's own.
 */
public class ImageUtils {

    /**
     * Writes the bitmap as a JPEG under the cache dir's AppConfig.imageDir, named from the current
     * time, and returns its path.
     */
    public static String saveToCache(Bitmap bitmap) throws IOException {
        File dir = new File(FileUtils.getCacheDir(AppContext.getContext()), AppConfig.imageDir);
        dir.mkdirs();
        String path = new File(dir, System.currentTimeMillis() + ".jpg").getPath();
        com.garvinex.suite.utils.image.ImageUtils.saveBitmap(path, bitmap, 90);
        return path;
    }
}
