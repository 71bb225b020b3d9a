/*
 * Holds the single VideoPlayer registered through play. A different player is released first, and
 * because VideoPlayer.release reports back through stopped, the field returns to null whenever its
 * player is released.
 */
package com.garvinex.zuilive.common.views.player;

import android.content.Context;

/**
 * Knows the one player that plays, so that starting another, or leaving the app, stops it.
 */
public class PlayerManager {
    private static VideoPlayer playing;

    static void play(VideoPlayer player) {
        if (playing != null && playing != player) playing.release();
        playing = player;
    }

    static void stopped(VideoPlayer player) {
        if (playing == player) playing = null;
    }

    /** Stops and frees whatever plays. */
    public static void release(Context context) {
        if (playing != null) playing.release();
    }
}
