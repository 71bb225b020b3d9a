/*
 * Collects every setting a VideoPlayer needs through chained setters, each of which stores one
 * public field and returns the builder. build then passes the builder itself to VideoPlayer.setUp,
 * which reads those fields. The fields can also be set directly. Without a setter, numbers keep
 * their defaults, the flags on the first boolean line stay false, and the flags on the second line
 * stay true. Because the player reads the fields in setUp, every setting belongs before build.
 */
package com.garvinex.zuilive.common.views.player.builder;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.garvinex.zuilive.common.views.player.VideoPlayer;
import com.garvinex.zuilive.common.views.player.callback.PlayerBackListener;
import com.garvinex.zuilive.common.views.player.callback.PlayerCloseListener;
import com.garvinex.zuilive.common.views.player.callback.PlayerEventAdapter;
import com.garvinex.zuilive.common.views.player.callback.PlayerStartListener;
import com.garvinex.zuilive.common.views.player.callback.PlayerToolVisibilityListener;

/**
 * Collects a player's settings; build hands them to the VideoPlayer, which reads these fields.
 */
public class PlayerOverlayBuilder {
    public String url;
    public String title;
    public ImageView cover;
    public Drawable startIcon;
    public String tipText;
    /** 1: joined, start plays; else start goes to startListener (locked). */
    public int playMode;
    public PlayerStartListener startListener;
    public PlayerBackListener backListener;
    public PlayerBackListener refreshListener;
    /**
     * Defaults to an adapter whose methods are all empty, so events are ignored until a subclass
     * is set.
     */
    public PlayerEventAdapter eventCallback = new PlayerEventAdapter();
    public PlayerToolVisibilityListener toolVisibilityListener;
    public float speed = 1f;
    /**
     * Per setTouchEnabled, a full-width drag seeks duration / seekRatio. With the default 1 it
     * spans the whole video; with 2, on a 60 s video, a full-width drag seeks 30 s.
     */
    public float seekRatio = 1f;
    /**
     * All false by default: no looping, no autoplay, no drag seeking, no sensor rotation, and so
     * on, until set.
     */
    public boolean looping, autoPlay, touchEnabled, rotateAuto, lockLandscape, showFullAnimation, needLockFull,
            followLifecycle, showLiveStatusBar;
    /**
     * All true by default, so each control shows and caching is allowed unless a setter turns it
     * off.
     */
    public boolean showPlayControls = true, showFullscreenButton = true, showControlPanel = true, showTitle = true,
            showState = true, showBackButton = true, cacheWithPlay = true;

    public PlayerOverlayBuilder setUrl(String url) { this.url = url; return this; }

    public PlayerOverlayBuilder setTitle(String title) { this.title = title; return this; }

    public PlayerOverlayBuilder setCoverView(ImageView cover) { this.cover = cover; return this; }

    public PlayerOverlayBuilder setStartIcon(Drawable icon) { this.startIcon = icon; return this; }

    public PlayerOverlayBuilder setTipText(String text) { this.tipText = text; return this; }

    /**
     * Only 1 lets start play. Any other value, including the default 0, sends the tap to
     * startListener, so a builder without setPlayMode(1) starts locked.
     */
    public PlayerOverlayBuilder setPlayMode(int mode) { this.playMode = mode; return this; }

    public PlayerOverlayBuilder setStartListener(PlayerStartListener l) { this.startListener = l; return this; }

    public PlayerOverlayBuilder setBackListener(PlayerBackListener l) { this.backListener = l; return this; }

    /**
     * Adapts the close callback with a method reference. It writes the same backListener field as
     * setBackListener, so whichever of the two is called last wins.
     */
    public PlayerOverlayBuilder setOnBackClickListener(PlayerCloseListener l) { return setBackListener(l::onClose); }

    /** Told when the user taps start after a play error, before the player retries. */
    public PlayerOverlayBuilder setOnRefreshListener(PlayerBackListener l) { this.refreshListener = l; return this; }

    /**
     * Passing null replaces the default empty adapter rather than restoring it.
     */
    public PlayerOverlayBuilder setEventCallback(PlayerEventAdapter c) { this.eventCallback = c; return this; }

    public PlayerOverlayBuilder setToolVisibilityListener(PlayerToolVisibilityListener l) {
        this.toolVisibilityListener = l;
        return this;
    }

    public PlayerOverlayBuilder setSpeed(float speed) { this.speed = speed; return this; }

    public PlayerOverlayBuilder setLooping(boolean looping) { this.looping = looping; return this; }

    /** Starts playing as soon as build has run. */
    public PlayerOverlayBuilder setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; return this; }

    /** A horizontal drag over the video seeks; the drag across the width seeks duration / seekRatio. */
    public PlayerOverlayBuilder setTouchEnabled(boolean enabled) { this.touchEnabled = enabled; return this; }

    /**
     * Divides the duration a full-width drag covers, so a larger ratio gives finer seeking.
     */
    public PlayerOverlayBuilder setSeekRatio(float ratio) { this.seekRatio = ratio; return this; }

    /** Fullscreen turns the screen to landscape, either side by the sensor. */
    public PlayerOverlayBuilder setRotateAuto(boolean rotate) { this.rotateAuto = rotate; return this; }

    /** Fullscreen locks the screen in landscape. */
    public PlayerOverlayBuilder setLockLandscape(boolean lock) { this.lockLandscape = lock; return this; }

    /** Fullscreen fades in. */
    public PlayerOverlayBuilder setShowFullAnimation(boolean show) { this.showFullAnimation = show; return this; }

    /** Fullscreen shows a lock button that locks the controls and the rotation. */
    public PlayerOverlayBuilder setNeedLockFull(boolean need) { this.needLockFull = need; return this; }

    /** False asks the server not to serve or keep the video from an HTTP cache. */
    public PlayerOverlayBuilder setCacheWithPlay(boolean cache) { this.cacheWithPlay = cache; return this; }

    /** The player pauses while its window is hidden (the screen in background) and resumes when shown. */
    public PlayerOverlayBuilder setFollowLifecycle(boolean follow) { this.followLifecycle = follow; return this; }

    /** Start button stays while playing, to pause and resume. */
    public PlayerOverlayBuilder setShowPlayControls(boolean show) { this.showPlayControls = show; return this; }

    /** A "LIVE" mark while playing. */
    public PlayerOverlayBuilder setShowLiveStatusBar(boolean show) { this.showLiveStatusBar = show; return this; }

    public PlayerOverlayBuilder setShowFullscreenButton(boolean show) { this.showFullscreenButton = show; return this; }

    /** The tool view shows by itself when playback starts (else only on a tap). */
    public PlayerOverlayBuilder setShowControlPanel(boolean show) { this.showControlPanel = show; return this; }

    /** The title shows in fullscreen. */
    public PlayerOverlayBuilder setShowTitle(boolean show) { this.showTitle = show; return this; }

    /** The tip line tells loading and errors. */
    public PlayerOverlayBuilder setShowState(boolean show) { this.showState = show; return this; }

    public PlayerOverlayBuilder setShowBackButton(boolean show) { this.showBackButton = show; return this; }

    /**
     * Passes this builder to setUp, which reads the fields configured above.
     */
    public void build(VideoPlayer player) {
        player.setUp(this);
    }
}
