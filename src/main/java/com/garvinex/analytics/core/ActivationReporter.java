/*
 * Builds activation parameters from the user id, a fixed "0" and the converted channel id, then
 * hands them to the throttled upload path in BaseUploader.
 */
package com.garvinex.analytics.core;

import android.content.Context;

import com.garvinex.analytics.core.protocol.ActivationParamsBuilder;
import com.garvinex.analytics.core.util.StringUtils;

public class ActivationReporter extends BaseUploader {

  public static void reportActivation(Context context, String userId, String channelId) {
    String params = ActivationParamsBuilder.build(context, userId, "0", StringUtils.convert(channelId));

    sendIfDue(context, "0", params);
  }
}
