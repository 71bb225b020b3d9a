/*
 * A callback with no arguments, used both for back taps and for refresh taps.
 */
package com.garvinex.zuilive.common.views.player.callback;

/**
 * Tap on the player's back button (outside fullscreen), or on the start button after a play error (refresh).
 */
public interface PlayerBackListener {
    void onBack();
}
