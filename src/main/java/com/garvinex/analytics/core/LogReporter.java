/*
 * Builds log parameters from the user id, a fixed "0" and the converted log data, then passes them
 * to BaseUploader's throttled send.
 */
package com.garvinex.analytics.core;

import android.content.Context;

import com.garvinex.analytics.core.protocol.LogParamsBuilder;
import com.garvinex.analytics.core.util.StringUtils;

public class LogReporter extends BaseUploader {

  public static void reportLog(Context context, String userId, String logData) {
    String params = LogParamsBuilder.build(context, userId, "0", StringUtils.convert(logData));

    sendIfDue(context, "0", params);
  }

}
