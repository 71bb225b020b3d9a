/*
 * Decodes image files downsampled toward a target size, re-encodes bitmaps as JPEG under a
 * kilobyte limit, and writes bitmaps to files. decodeSampledFile runs the whole chain. A
 * bounds-only decode feeds calculateInSampleSize. The sampled decode goes to compressToMaxKb. The
 * intermediate bitmap is then recycled, so only the recompressed copy is returned.
 */
package com.garvinex.zuilive.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * 计算二次采样比率，取长宽比更小的比率
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // 原始图像尺寸
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Example: a 4000x3000 image with a 1000x1000 request gives heightRatio 3 and widthRatio
        // 4. The smaller ratio, 3, is chosen, so neither side is reduced more than the other
        // needs. An image already within the request keeps 1.
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    public static Bitmap compressToMaxKb(Bitmap bitmap, int maxKb) {
        byte[] result = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 80;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out); // 压缩到内存中去

        // Sizes use integer division, so 1500 bytes counts as 1 KB. Quality steps 80, 70 … 10. If
        // even quality 10 is over the limit, the loop resets the stream and breaks at 0, leaving
        // it empty, so the method returns null.
        while (out.toByteArray().length / 1024 > maxKb) {
            out.reset();
            quality -= 10;
            if (quality <= 0) {
                break;
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }

        result = out.toByteArray();
        if (result.length == 0) {
            return null;
        } else {
            // The result is a fresh decode of the JPEG bytes. The input bitmap is not recycled
            // here, so the caller still owns it.
            bitmap = BitmapFactory.decodeByteArray(result, 0, result.length);
        }
        return bitmap;
    }

    public static Bitmap decodeSampledFile(String filePath, int reqWidth, int reqHeight, int maxSize) {

        // 设置解析参数，只解析图像尺寸
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(filePath, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        bitmap = BitmapFactory.decodeFile(filePath, options);

        // A file that is missing or not an image decodes to null, and so does the result.
        Bitmap newbitmap = bitmap != null ? compressToMaxKb(bitmap, maxSize) : null;
        if (bitmap != null) {
            bitmap.recycle();
        }
        return newbitmap;
    }

    /**
     * Always encodes as JPEG.
     */
    public static void saveBitmap(String filePath, Bitmap bitmap, int quality) throws IOException {
        saveBitmap(filePath, bitmap, quality, Bitmap.CompressFormat.JPEG);
    }

    public static void saveBitmap(String filePath, Bitmap bitmap, int quality, Bitmap.CompressFormat format) throws IOException {
        // A null bitmap writes nothing and creates no file. Otherwise the whole encoded image is
        // built in memory, then written in one call.
        if (bitmap != null) {
            FileOutputStream fos = new FileOutputStream(filePath);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(format, quality, out);
            fos.write(out.toByteArray());
            fos.close();
        }
    }

}
