/*
 * Reports whether the active network is connected and of the Wi-Fi type. It returns false when
 * there is no active network at all.
 */
package com.garvinex.zuilive.common.views.player.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network checks for the player.
 */
public class PlayerNetworkUtil {

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
