/*
 * Receives the tool view itself and whether it is now visible.
 */
package com.garvinex.zuilive.common.views.player.callback;

import android.view.View;

/**
 * The player's tool view (time, progress, fullscreen button) was shown or hidden.
 */
public interface PlayerToolVisibilityListener {
    void onToolVisibilityChanged(View view, boolean visible);
}
