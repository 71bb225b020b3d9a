/*
 * Holds app constants and derives every server URL from one base URL read from a system property.
 */
package com.garvinex.zuilive.common.config;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;

/**
 * App-wide settings. The API server, the uploaded files and the Qiniu up host all live under one
 * base URL, which points at this machine unless the system property "zuilive.api.base" says
 * otherwise (tests and the start set it to the in-process stand-in server's port).
 */
public class AppConfig {
    public static final String appKey = "zuilive-analytics-key";
    /** Directory under the cache dir where shared and saved pictures are written. */
    public static final String imageDir = "images";
    /** Widest picture, in pixels, that lists ask for. */
    public static final int maxImageSize = 1080;

    /** The API base URL, ending in "/". */
    public static String getApiBaseUrl() {
        // Read on every call, so setting the property later changes all URLs built afterwards. The
        // value must end in "/" because callers append paths directly.
        return System.getProperty("zuilive.api.base", "http://127.0.0.1:8610/");
    }

    /** Public URL of a file uploaded under key. */
    public static String fileUrl(String key) {
        return getApiBaseUrl() + "files/" + key;
    }

    /** Qiniu form uploads go to the server's /qiniu path. */
    public static Configuration qiniuConfig() {
        // Strips the scheme and its "://", so the zone host is the rest of the base followed by
        // "qiniu"; "h:1/" after the scheme gives "h:1/qiniu".
        String host = getApiBaseUrl().replaceFirst("^https?://", "") + "qiniu";
        return new Configuration.Builder().zone(new FixedZone(new String[]{host})).build();
    }
}
