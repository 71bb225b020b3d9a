/*
 * Builds thumbnail URLs by appending an imageMogr/v2 query that auto-orients, fits a WxH thumbnail
 * box and converts to webp, with an optional quality. The box is the requested size, capped at the
 * original size parsed from the URL. When the requested size is unusable, the screen width is used
 * instead.
 */
package com.garvinex.zuilive.common.utils;

import android.net.Uri;

/**
 * 七牛处理图片工具
 *
 */

public class ThumbnailUrls {

    public static Uri thumbnailUri(String url, int width, int height) {
        // Passing -1 leaves the quality segment out.
        return thumbnailUri(url, width, height, -1);
    }

    /**
     * 按宽高和质量生成缩略图地址，quality不大于0时不指定质量
     */
    public static Uri thumbnailUri(String url, int perfectW, int perfectH, int quality) {
        int originalW = -1, originalH = -1;
        // The original size comes from a "_WxH." suffix: "a_640x480.jpg" gives 640 and 480.
        // Non-numeric parts leave the size unknown.
        int lastIdx = url.lastIndexOf("_");
        if (lastIdx > 0) {
            int lastDot = url.lastIndexOf(".");
            if (lastDot > lastIdx) {
                String[] wh = url.substring(lastIdx + 1, lastDot).split("x");
                if (wh.length == 2) {
                    try {
                        originalW = Integer.parseInt(wh[0]);
                        originalH = Integer.parseInt(wh[1]);
                    } catch (NumberFormatException e) {
                        originalW = originalH = -1;
                    }
                }
            }
        }
        // The parsed size is kept only when it is valid and smaller than the requested width.
        // Example: for "a_640x480.jpg", a 1080x810 request sends 640x480, while a 320x240 request
        // sends 320x240.
        if (originalW <= 0 || originalH <= 0 || perfectW <= originalW) {
            originalW = perfectW;
            originalH = perfectH;
        }
        //如果宽或高不大于0就以屏幕宽度作为参考值处理
        if (originalW <= 0 || originalH <= 0) {
            // Both sides take the screen width, giving a square box such as 1080x1080.
            originalW = originalH = AppContext.getScreenWidth();
        }
        Uri uri;
        // Any quality of 0 or below omits the quality segment.
        if (quality > 0) {
            uri = Uri.parse(url + String.format("?imageMogr/v2/auto-orient/thumbnail/%dx%d/quality/%d/format/webp", originalW, originalH, quality));
        } else {
            uri = Uri.parse(url + String.format("?imageMogr/v2/auto-orient/thumbnail/%dx%d/format/webp", originalW, originalH));
        }
        return uri;
    }
}
