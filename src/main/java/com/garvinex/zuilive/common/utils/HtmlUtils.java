/*
 * Wraps an HTML fragment in a full page with a UTF-8 charset, a device-width viewport and a small
 * stylesheet.
 */
package com.garvinex.zuilive.common.utils;

/**
 * Turns an HTML fragment into a page a WebView shows at the screen's width, in UTF-8.
 */
public class HtmlUtils {

    public static String wrapHtml(String body) {
        // The body is inserted without escaping, so it must already be HTML, and a null body
        // appears as the text "null".
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>body{margin:16px;color:#333;font-size:15px;line-height:1.6;word-wrap:break-word}"
                + "ul{margin:0;padding:0 0 0 18px}li{margin-bottom:12px}small{color:#999}</style>"
                + "</head><body>" + body + "</body></html>";
    }
}
