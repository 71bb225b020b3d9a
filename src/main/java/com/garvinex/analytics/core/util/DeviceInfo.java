/*
 * Reads device facts through platform services. Each string getter returns "" rather than null
 * when the value is unavailable.
 */
package com.garvinex.analytics.core.util;

import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * Facts about the device sent with every request.
 */
public class DeviceInfo {

  public static String getOpenUdid(Context context) {
    String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    return id != null ? id : "";
  }

  public static boolean isPad(Context context) {
    // The mask keeps only the screen-size bits. The size constants rise from small to xlarge, so
    // large and xlarge screens count as pads and an undefined size (0) does not.
    int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
  }

  public static String getImsi(Context context) {
    try {
      String imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
      return imsi != null ? imsi : "";
    } catch (Throwable e) {
      // no READ_PHONE_STATE permission or no telephony
      return "";
    }
  }

  public static String getResolution(Context context) {
    DisplayMetrics dm = context.getResources().getDisplayMetrics();
    // Uses the current orientation, so a portrait phone gives e.g. "1080x1920" and the same phone
    // in landscape "1920x1080".
    return dm.widthPixels + "x" + dm.heightPixels;
  }

}
