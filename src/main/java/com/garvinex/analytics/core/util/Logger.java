/*
 * Writes debug-level messages to the Android log under a fixed tag.
 */
package com.garvinex.analytics.core.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * Debug log of the analytics library.
 */
public class Logger {

  private static final String TAG = "analytics";

  public static void log(String msg) {
    Log.d(TAG, msg);
  }

  public static void log(String tag, String msg) {
    // A null or empty tag falls back to the library's own tag.
    Log.d(TextUtils.isEmpty(tag) ? TAG : tag, msg);
  }

  public static void log(String msg, Throwable e) {
    Log.d(TAG, msg, e);
  }

}
