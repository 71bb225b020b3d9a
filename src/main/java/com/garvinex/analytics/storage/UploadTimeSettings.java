/*
 * Reads and writes, through SharedPrefs, the last upload time and the minimum gap between uploads,
 * both in milliseconds. The last time defaults to 0, so the first call is always due, and the gap
 * defaults to 30000 ms.
 */
package com.garvinex.analytics.storage;

import android.content.Context;

public class UploadTimeSettings {

  public static long getLastPostTime(Context context) {
    return SharedPrefs.getInstance(context).getLong("last_post_data_time", 0);
  }

  public static void setLastPostTime(final Context context, final long time) {
    SharedPrefs.getInstance(context).putLong("last_post_data_time", time);
  }
  
  public static long getPostDelay(final Context context) {
    return SharedPrefs.getInstance(context).getLong("post_data_delay", 30 * 1000); //30s
  }

}
