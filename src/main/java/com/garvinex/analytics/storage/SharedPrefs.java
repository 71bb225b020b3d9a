/*
 * Singleton wrapper over one SharedPreferences file that holds the upload timing values. It opens
 * the file through a package context of the app itself in multi-process mode, and it offers only
 * long reads and writes.
 */
package com.garvinex.analytics.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public class SharedPrefs {

  private SharedPreferences prefs = null;
  private static SharedPrefs instance = null;
  private final String prefsName = "com_zuimeia_sdk_analytics.prefs";

  protected SharedPrefs(Context context) {

    try {
      Context remotePrefsContext = context.createPackageContext(context.getPackageName(), Context.CONTEXT_IGNORE_SECURITY);
      // MODE_PRIVATE is 0, so the sum is private access plus MODE_MULTI_PROCESS. That mode asks
      // Android to reload the file when another process of the app changes it.
      prefs = remotePrefsContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE + Context.MODE_MULTI_PROCESS);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
  }

  /**
   * The first call's context builds the single instance, and later contexts are not used.
   */
  public static SharedPrefs getInstance(Context context) {
    if (instance == null) {
      instance = new SharedPrefs(context);
    }

    return instance;
  }

  public void putLong(String key, long val) {
    SharedPreferences.Editor editor = prefs.edit();

    editor.putLong(key, val);
    // commit writes synchronously, so the value is on disk before putLong returns. BaseUploader
    // calls it only from a worker thread.
    editor.commit();
  }

  public long getLong(String key, long defaultValue) {
    return prefs.getLong(key, defaultValue);
  }

}
