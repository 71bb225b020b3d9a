/*
 * Requests portrait first, then asks VideoPlayer to quit fullscreen for that activity. It does not
 * check the player's lock.
 */
package com.garvinex.zuilive.common.views.player.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.garvinex.zuilive.common.views.player.VideoPlayer;

/**
 * Screen orientation around the player's fullscreen.
 */
public class PlayerOrientationUtil {

    /** Turns the screen back to portrait and puts the fullscreen player back in its place. */
    public static void backFromFullscreen(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        VideoPlayer.quitFullscreen(activity);
    }
}
