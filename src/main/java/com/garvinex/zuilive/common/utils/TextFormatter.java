/*
 * Replaces each newline and carriage return with an empty "<p></p>" pair, so "a\r\nb" becomes
 * "a<p></p><p></p>b". A null input is returned as null.
 */
package com.garvinex.zuilive.common.utils;

public class TextFormatter {


    public static String escapeNewlines(String text) {
        return text == null ? text : text.replace("\n", "<p></p>").replace("\r", "<p></p>");
    }
}
