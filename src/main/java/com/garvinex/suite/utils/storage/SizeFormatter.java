/*
 * Turns a byte count into short text with a unit, using the platform formatter and the context's
 * locale.
 */
package com.garvinex.suite.utils.storage;

import android.content.Context;
import android.text.format.Formatter;

public class SizeFormatter {

    /**
     * @return the size with its unit in the user's locale, e.g. "1.5 MB"
     */
    public static String formatSize(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }
}
