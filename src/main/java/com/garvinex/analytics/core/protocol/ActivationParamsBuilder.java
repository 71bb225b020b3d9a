/*
 * Builds the JSON text of an activation record with the device's ANDROID_ID and the current time
 * in milliseconds.
 */
package com.garvinex.analytics.core.protocol;

import android.content.Context;

import com.garvinex.analytics.core.util.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the record of an activation: the device, its user and the channel it was installed from.
 */
public class ActivationParamsBuilder {

  public static String build(Context context, String userId, String type, String channelId) {
    try {
      // Putting a null value removes the key, so a null userId, type or channelId is left out of
      // the record.
      return new JSONObject()
          .put("event", "activation")
          .put("user_id", userId)
          .put("type", type)
          .put("channel", channelId)
          .put("open_udid", DeviceInfo.getOpenUdid(context))
          .put("time", System.currentTimeMillis())
          .toString();
    } catch (JSONException e) {
      return null;
    }
  }

}
