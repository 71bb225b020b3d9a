/*
 * Base class whose methods are all empty, so a subclass overrides only the events it needs and the
 * builder's default instance ignores them all.
 */
package com.garvinex.zuilive.common.views.player.callback;

/**
 * Player events, each with the URL and extra = {title, the VideoPlayer}. Override the ones needed.
 */
public class PlayerEventAdapter {
    /** The media is prepared and starts playing. */
    public void onPrepared(String url, Object... extra) {
    }

    /** The user tapped start and playback begins. */
    public void onStartPlay(String url, Object... extra) {
    }

    /** Playback reached the end. */
    public void onComplete(String url, Object... extra) {
    }

    /**
     * Fires on entering fullscreen; onQuitFullscreen fires on leaving it.
     */
    public void onEnterFullscreen(String url, Object... extra) {
    }

    public void onQuitFullscreen(String url, Object... extra) {
    }

    /** The media failed to open or play; the player is back to its cover. */
    public void onPlayError(String url, Object... extra) {
    }
}
