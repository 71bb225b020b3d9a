/*
 * Builds the JSON text of one log record with the current time in milliseconds; returns null if
 * the JSON cannot be built.
 */
package com.garvinex.analytics.core.protocol;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the record of one log line of a user.
 */
public class LogParamsBuilder {

  public static String build(Context context, String userId, String type, String logData) {
    try {
      // A null userId, type or logData leaves that key out.
      return new JSONObject()
          .put("event", "log")
          .put("user_id", userId)
          .put("type", type)
          .put("data", logData)
          .put("time", System.currentTimeMillis())
          .toString();
    } catch (JSONException e) {
      return null;
    }
  }

}
