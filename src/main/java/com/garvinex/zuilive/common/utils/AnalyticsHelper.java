/*
 * Starts Umeng analytics with AppConfig's app key and the channel Walle reads from the installed
 * package. It falls back to "zui_default" when no channel is found.
 */
package com.garvinex.zuilive.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.garvinex.zuilive.common.config.AppConfig;

public class AnalyticsHelper {
    public static void init(Context context) {
        String channel = com.meituan.android.walle.WalleChannelReader.getChannel(context);
        if (TextUtils.isEmpty(channel)) {
            channel = "zui_default";
        }
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(context, AppConfig.appKey, channel));
    }
}
