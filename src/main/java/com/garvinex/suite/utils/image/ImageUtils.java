/*
 * Scales bitmaps and writes them to files as JPEG.
 */
package com.garvinex.suite.utils.image;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // The last argument turns on filtering, which smooths the result when scaling.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Writes the bitmap as JPEG at the given quality (0-100), creating the parent directory.
     */
    public static void saveBitmap(String path, Bitmap bitmap, int quality) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            // The result is ignored; if the directory still does not exist, opening the stream
            // below throws FileNotFoundException.
            parent.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                throw new IOException("cannot encode " + path);
            }
        } finally {
            // The stream is closed even when encoding fails, and a failed encode can leave a
            // partly written file at path.
            out.close();
        }
    }
}
