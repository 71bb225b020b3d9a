/*
 * Called instead of playback whenever the builder's playMode is not 1.
 */
package com.garvinex.zuilive.common.views.player.callback;

/**
 * Tap on the start button of a player that is not joined (locked): the screen shows its lock dialog.
 */
public interface PlayerStartListener {
    void onStartClick();
}
