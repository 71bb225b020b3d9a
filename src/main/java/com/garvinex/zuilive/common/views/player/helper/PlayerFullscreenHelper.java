/*
 * Ties the screen orientation to the device's rotation while enabled, so fullscreen can follow how
 * the phone is held. The sensor callback turns each reading into an orientation and requests it
 * only when it differs from the last sensed one, the helper is enabled, and the player is not
 * locked. setEnable starts and stops the sensor. toggleOrientation flips from the current
 * configuration, and backToPortrait forces portrait whatever the lock.
 */
package com.garvinex.zuilive.common.views.player.helper;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

import com.garvinex.zuilive.common.views.player.VideoPlayer;

/**
 * Turns the screen for a player's fullscreen: while enabled it follows the device's rotation (the
 * screen's onConfigurationChanged then enters or leaves fullscreen); the fullscreen button toggles it
 * whether enabled or not. Nothing turns while the player's fullscreen lock is on.
 */
public class PlayerFullscreenHelper {
    private final Activity activity;
    private final VideoPlayer player;
    private final OrientationEventListener sensor;
    private boolean enable;
    /** The last rotation the sensor reported; only a change turns the screen. */
    private int sensed = -1;

    public PlayerFullscreenHelper(Activity activity, VideoPlayer player) {
        this.activity = activity;
        this.player = player;
        sensor = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degrees) {
                // 61–119° maps to reverse landscape, 241–299° to landscape, and 0–29° or 331–359°
                // to portrait. Every other reading, including -1 for a flat device, keeps sensed,
                // so in-between angles never turn the screen. For example, 90° gives reverse
                // landscape and 45° changes nothing.
                int turn = degrees > 60 && degrees < 120 ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                        : degrees > 240 && degrees < 300 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        : degrees >= 0 && (degrees < 30 || degrees > 330) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : sensed;
                // sensed changes only after these checks, so a pose read while locked still turns
                // the screen on its next reading after the lock is released.
                if (turn == sensed || !enable || player.isLocked()) return;
                sensed = turn;
                activity.setRequestedOrientation(turn);
            }
        };
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
        if (enable) sensor.enable();
        else sensor.disable();
    }

    /**
     * Ignores both the lock and the enable flag.
     */
    public void backToPortrait() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Portrait to landscape and back, when not locked. */
    public void toggleOrientation() {
        if (player.isLocked()) return;
        // Reads the live configuration, so reverse landscape also counts as landscape and flips to
        // portrait.
        boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
