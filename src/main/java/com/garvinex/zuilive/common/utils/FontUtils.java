/*
 * Creates each typeface from app assets on first request and keeps it in a static map, so later
 * calls return the same Typeface object. The two getters differ only in the asset path they pass.
 */
package com.garvinex.zuilive.common.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class FontUtils {

    private final static Map<String, Typeface> fontCache = new HashMap<String, Typeface>();

    private static Typeface loadFont(Context context, String assetPath) {
        // The lock keeps two threads from creating the same font at once.
        synchronized (fontCache) {

            // Keying by package name plus path keeps entries apart for contexts of different
            // packages.
            String keyPath = context.getPackageName() + ":" + assetPath;
            if (!fontCache.containsKey(keyPath)) {
                try {
                    Typeface font = Typeface.createFromAsset(context.getAssets(), assetPath);
                    fontCache.put(keyPath, font);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return fontCache.get(keyPath);
        }
    }

    public static Typeface getRegularFont(Context context) {
        return FontUtils.loadFont(context, "fonts/FZLanTingHeiS_Regular.otf");
    }

    public static Typeface getBoldFont(Context context){
        return FontUtils.loadFont(context, "fonts/FZLanTingHeiS_Bold.otf");
    }

}
