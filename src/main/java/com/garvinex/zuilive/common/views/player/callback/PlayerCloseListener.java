/*
 * Wrapped by setOnBackClickListener, so it fires on the back tap.
 */
package com.garvinex.zuilive.common.views.player.callback;

/**
 * Tap on the player's back button, for screens that close the page on it.
 */
public interface PlayerCloseListener {
    void onClose();
}
