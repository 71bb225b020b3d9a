/*
 * Runs one MediaPlayer per playback. startPlayLogic releases any current one, registers with
 * PlayerManager so other players stop, and prepares asynchronously; onPrepared starts playback and
 * moves to PLAYING, while completion and errors move to COMPLETE or ERROR. setState is the only
 * place that turns state, livingFinished and the options into overlay visibility, icon and tip,
 * and it also starts or stops the once-a-second progress loop. The surface callback and
 * startPlayLogic both hand the current SurfaceHolder to the MediaPlayer, so either may run first.
 */
package com.garvinex.zuilive.common.views.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.player.builder.PlayerOverlayBuilder;

import java.util.Collections;
import java.util.Map;

/**
 * Video player on Android's MediaPlayer, drawing into a SurfaceView under a cover, a start button with its
 * tip, and a tool view (play time, progress, fullscreen button) that a tap shows for a few seconds.
 * Set up by PlayerOverlayBuilder. States: 0 idle, 1 preparing, 2 playing, 5 paused, 6 completed, 7 error.
 * Fullscreen moves this view into the activity's content view, over everything, and back.
 */
public class VideoPlayer extends FrameLayout {
    private static final int IDLE = 0, PREPARING = 1, PLAYING = 2, PAUSED = 5, COMPLETE = 6, ERROR = 7;
    /**
     * Sent as request headers to setDataSource when cacheWithPlay is false; when it is true, no
     * extra headers go.
     */
    private static final Map<String, String> NO_CACHE = Collections.singletonMap("Cache-Control", "no-cache");

    private final FrameLayout coverBox;
    private final ImageView startButton, backButton, lockButton, fullscreenButton;
    private final TextView titleView, tipView, liveView, timeView;
    private final ProgressBar progressBar;
    private final View toolView;
    /**
     * Both timers post to the main thread; dismiss and progress are kept as fields because
     * removeCallbacks cancels only that same Runnable instance.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismiss = () -> showTool(false);
    private final Runnable progress = this::updateProgress;

    /**
     * A default builder until setUp, so the constructor's setState and the listeners can read
     * option flags before any setup.
     */
    private PlayerOverlayBuilder options = new PlayerOverlayBuilder();
    private MediaPlayer mediaPlayer;
    /**
     * The current surface, or null between surfaceDestroyed and surfaceCreated.
     */
    private SurfaceHolder display;
    private int state = IDLE;
    /**
     * Copied from options.playMode in setUp and changed by setJoinStatus; only 1 lets the start
     * button play and allows fullscreen.
     */
    private int joinStatus;
    /**
     * pausedByWindow is true only while a pause came from the window being hidden, so showing the
     * window never resumes a pause the viewer made.
     */
    private boolean livingFinished, fullscreen, locked, pausedByWindow;
    /** Where the view sits outside fullscreen, to put it back. */
    private Activity host;
    private ViewGroup homeParent;
    /**
     * homeIndex and homeParams restore the exact slot in the old parent; titleVisibility is the
     * title's visibility from before fullscreen could force it.
     */
    private int homeIndex, titleVisibility;
    private ViewGroup.LayoutParams homeParams;
    /**
     * The action bar hidden for fullscreen, or null when none was hidden, so leaving fullscreen
     * shows only what it hid.
     */
    private ActionBar hiddenBar;

    private final GestureDetector gestures = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true for the down event makes onTouchEvent claim the gesture, so the taps
            // and scrolls that follow reach this detector.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap toggles the tool view; while locked, taps do nothing.
            if (!locked) showTool(toolView.getVisibility() != VISIBLE);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
            // Only horizontal drags during playback seek. Example: width 1000 px, duration 600000
            // ms and seekRatio 1: dragging 100 px right (dx = -100) seeks 60000 ms ahead; a larger
            // seekRatio makes the seek finer.
            if (options.touchEnabled && !locked && state == PLAYING && Math.abs(dx) > Math.abs(dy)) {
                mediaPlayer.seekTo((int) (mediaPlayer.getCurrentPosition()
                        - dx / getWidth() * mediaPlayer.getDuration() / options.seekRatio));
            }
            return true;
        }
    });

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_player, this);
        coverBox = (FrameLayout) findViewById(R.id.player_cover);
        startButton = (ImageView) findViewById(R.id.player_start);
        backButton = (ImageView) findViewById(R.id.player_back);
        lockButton = (ImageView) findViewById(R.id.player_lock);
        fullscreenButton = (ImageView) findViewById(R.id.player_fullscreen);
        titleView = (TextView) findViewById(R.id.player_title);
        tipView = (TextView) findViewById(R.id.player_tip);
        liveView = (TextView) findViewById(R.id.player_live);
        timeView = (TextView) findViewById(R.id.player_time);
        progressBar = (ProgressBar) findViewById(R.id.player_progress);
        toolView = findViewById(R.id.player_tool);

        ((SurfaceView) findViewById(R.id.player_surface)).getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                display = holder;
                if (mediaPlayer != null) mediaPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                display = null;
                if (mediaPlayer != null) mediaPlayer.setDisplay(null);
            }
        });
        startButton.setOnClickListener(v -> onStartClick());
        // In fullscreen, back leaves fullscreen; otherwise it goes to the builder's back listener,
        // if any.
        backButton.setOnClickListener(v -> {
            if (fullscreen) exitFullscreen();
            else if (options.backListener != null) options.backListener.onBack();
        });
        // Toggles locked and mirrors it in the button's selected state; locked blocks taps and
        // seeking drags.
        lockButton.setOnClickListener(v -> lockButton.setSelected(locked = !locked));
        setState(IDLE);
    }

    /** Applies a builder's settings (PlayerOverlayBuilder.build). */
    public void setUp(PlayerOverlayBuilder options) {
        this.options = options;
        // setUp resets joinStatus to the builder's playMode, overriding an earlier setJoinStatus.
        joinStatus = options.playMode;
        coverBox.removeAllViews();
        if (options.cover != null) coverBox.addView(options.cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView.setText(options.title);
        backButton.setVisibility(options.showBackButton ? VISIBLE : GONE);
        fullscreenButton.setVisibility(options.showFullscreenButton ? VISIBLE : GONE);
        // Re-applies the current state so the overlay reflects the new options; autoplay comes
        // last, once the views are set up.
        setState(state);
        if (options.autoPlay) startPlayLogic();
    }

    private void onStartClick() {
        // When not joined, the start button only notifies startListener. When joined, it pauses
        // while playing, resumes while paused, and otherwise starts from the beginning.
        if (joinStatus != 1) {
            if (options.startListener != null) options.startListener.onStartClick();
        } else if (state == PLAYING) {
            onVideoPause();
        } else if (state == PAUSED) {
            onVideoResume();
        } else {
            // After an error, refreshListener's onBack is called before the retry.
            if (state == ERROR && options.refreshListener != null) options.refreshListener.onBack();
            startPlayLogic();
            options.eventCallback.onStartPlay(options.url, options.title, this);
        }
    }

    public int getCurrentState() {
        return state;
    }

    /** Opens the URL afresh and plays it once prepared; whatever else played stops. */
    public void startPlayLogic() {
        // release first frees any earlier MediaPlayer, cancels the timers and sets IDLE, so this
        // view never holds two players; PlayerManager.play then releases whatever other player was
        // registered.
        release();
        PlayerManager.play(this);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this::onPrepared);
        mediaPlayer.setOnCompletionListener(mp -> {
            setState(COMPLETE);
            options.eventCallback.onComplete(options.url, options.title, this);
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> onError());
        try {
            // display may still be null here; surfaceCreated attaches it later.
            mediaPlayer.setDataSource(getContext(), Uri.parse(options.url), options.cacheWithPlay ? null : NO_CACHE);
            mediaPlayer.setDisplay(display);
            mediaPlayer.setLooping(options.looping);
            setState(PREPARING);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Any failure while opening or preparing, such as an unparsable URL or an IO error,
            // ends in onError, which releases the player and shows ERROR.
            onError();
        }
    }

    private void onPrepared(MediaPlayer mp) {
        // Playback speed needs PlaybackParams, which exist from API 23; older devices play at
        // normal speed.
        if (Build.VERSION.SDK_INT >= 23) mp.setPlaybackParams(new PlaybackParams().setSpeed(options.speed));
        mp.start();
        // The progress bar counts milliseconds. setState(PLAYING) comes after start and setMax
        // because it starts the progress loop, which reads the position.
        progressBar.setMax(mp.getDuration());
        setState(PLAYING);
        if (options.showControlPanel) showTool(true);
        options.eventCallback.onPrepared(options.url, options.title, this);
    }

    private boolean onError() {
        // release sets IDLE and ERROR then overrides it, so the overlay shows the cover and the
        // start button for a retry.
        release();
        setState(ERROR);
        options.eventCallback.onPlayError(options.url, options.title, this);
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }

    public void onVideoPause() {
        // Pause acts only in PLAYING and resume only in PAUSED; in any other state they do
        // nothing.
        if (state != PLAYING) return;
        mediaPlayer.pause();
        setState(PAUSED);
    }

    public void onVideoResume() {
        if (state != PAUSED) return;
        mediaPlayer.start();
        setState(PLAYING);
    }

    /** Stops and frees the MediaPlayer; the player shows its cover again, idle. */
    public void release() {
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;
        // stopped clears PlayerManager's record only if it still points at this player.
        PlayerManager.stopped(this);
        cancelTimers();
        setState(IDLE);
    }

    /** Stops whatever player plays, this one or another. */
    public void releaseAllVideos() {
        PlayerManager.release(getContext());
    }

    public void cancelProgressTimer() {
        handler.removeCallbacks(progress);
    }

    public void cancelDismissTimer() {
        handler.removeCallbacks(dismiss);
    }

    public void cancelTimers() {
        cancelProgressTimer();
        cancelDismissTimer();
    }

    private void setState(int state) {
        this.state = state;
        // The cover hides only while playing or paused, so idle, preparing, completed and error
        // states all show it.
        boolean shown = state == PLAYING || state == PAUSED;
        coverBox.setVisibility(shown ? GONE : VISIBLE);
        // Start is hidden for a finished live, while preparing, and while playing unless
        // showPlayControls is set; && binds tighter than ||, so the last condition reads state ==
        // PLAYING && !showPlayControls.
        startButton.setVisibility(livingFinished || state == PREPARING || state == PLAYING && !options.showPlayControls
                ? GONE : VISIBLE);
        if (state == PLAYING) startButton.setImageResource(R.drawable.player_pause);
        else if (options.startIcon != null) startButton.setImageDrawable(options.startIcon);
        else startButton.setImageResource(R.drawable.player_start);
        // The tip takes the first match: finished live, the idle tip text, then loading or error
        // only with showState, else empty.
        tipView.setText(livingFinished ? getContext().getString(R.string.player_living_finish)
                : state == IDLE ? options.tipText
                : options.showState && state == PREPARING ? getContext().getString(R.string.player_loading)
                : options.showState && state == ERROR ? getContext().getString(R.string.player_error) : "");
        liveView.setVisibility(options.showLiveStatusBar && state == PLAYING ? VISIBLE : GONE);
        // Every state change stops the progress loop and only PLAYING restarts it, so at most one
        // loop runs and a pause freezes the time display.
        cancelProgressTimer();
        if (state == PLAYING) updateProgress();
    }

    /** Progress and "time / duration", every second while playing. */
    private void updateProgress() {
        int position = mediaPlayer.getCurrentPosition();
        progressBar.setProgress(position);
        timeView.setText(getContext().getString(R.string.player_time, clock(position), clock(mediaPlayer.getDuration())));
        // Reschedules itself every second; the chain ends only through cancelProgressTimer, which
        // both setState and release reach.
        handler.postDelayed(progress, 1000);
    }

    private static String clock(int millis) {
        // Negative positions show as 00:00, and minutes do not wrap into hours: 125000 ms gives
        // 02:05 and 3725000 ms gives 62:05.
        int seconds = Math.max(millis, 0) / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Shows the tool view (if enabled) for three seconds, or hides it. */
    private void showTool(boolean show) {
        // A disabled tool view is never shown but can still be hidden; cancelling first makes
        // every new show restart the three-second window.
        if (show && !toolView.isEnabled()) return;
        cancelDismissTimer();
        toolView.setVisibility(show ? VISIBLE : GONE);
        if (show) handler.postDelayed(dismiss, 3000);
        if (options.toolVisibilityListener != null) options.toolVisibilityListener.onToolVisibilityChanged(toolView, show);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Without followLifecycle, window visibility changes leave playback alone.
        if (!options.followLifecycle) return;
        if (visibility != VISIBLE && state == PLAYING) {
            onVideoPause();
            pausedByWindow = true;
        } else if (visibility == VISIBLE && pausedByWindow) {
            pausedByWindow = false;
            onVideoResume();
        }
    }

    public View getFullscreenButton() {
        return fullscreenButton;
    }

    public View getToolView() {
        return toolView;
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public TextView getPlayTime() {
        return timeView;
    }

    public void setPlayTimeGone(boolean gone) {
        timeView.setVisibility(gone ? GONE : VISIBLE);
    }

    public void setProgressBarGone(boolean gone) {
        progressBar.setVisibility(gone ? GONE : VISIBLE);
    }

    /** 1: the viewer has joined and start plays; else start goes to the start (lock) listener. */
    public void setJoinStatus(int status) {
        joinStatus = status;
    }

    /** A finished live shows that it has finished and offers no start. */
    public void setHasLivingFinishStatus(boolean finished) {
        livingFinished = finished;
        // Re-runs setState with the current state so the start button and tip update at once.
        setState(state);
    }

    /** Puts the cover image back, from this URI. */
    public void setCoverUri(Uri cover) {
        if (options.cover != null) options.cover.setImageURI(cover);
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    /** The lock button (fullscreen) holds the controls and the rotation. */
    public boolean isLocked() {
        return locked;
    }

    /**
     * Fills the activity's window with the player, hiding its action bar and the status bar as asked. Only a
     * joined viewer's player goes fullscreen.
     */
    public void startFullscreen(Context context, boolean hideActionBar, boolean hideStatusBar) {
        // context must be an Activity, because it is cast without a check. Calling this when
        // already fullscreen, or when not joined, does nothing.
        if (fullscreen || joinStatus != 1) return;
        host = (Activity) context;
        hiddenBar = hideActionBar && host instanceof AppCompatActivity ? ((AppCompatActivity) host).getSupportActionBar() : null;
        if (hiddenBar != null) hiddenBar.hide();
        if (hideStatusBar) host.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // lockLandscape wins over rotateAuto: fixed landscape first, else landscape that follows
        // the sensor; with neither set, the orientation stays as it is.
        if (options.lockLandscape || options.rotateAuto) {
            host.setRequestedOrientation(options.lockLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        // The parent, index and params are captured before removeView, because exitFullscreen
        // re-adds the view into that exact slot.
        homeParent = (ViewGroup) getParent();
        homeIndex = homeParent.indexOfChild(this);
        homeParams = getLayoutParams();
        // The view is then appended as the content view's last child, drawn over the rest, and
        // quitFullscreen relies on that position to find it.
        homeParent.removeView(this);
        ((ViewGroup) host.findViewById(android.R.id.content)).addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullscreen = true;
        // The title's visibility is saved so that leaving fullscreen restores it after showTitle
        // may have forced it visible.
        titleVisibility = titleView.getVisibility();
        if (options.showTitle) titleView.setVisibility(VISIBLE);
        lockButton.setVisibility(options.needLockFull ? VISIBLE : GONE);
        if (options.showFullAnimation) startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        options.eventCallback.onEnterFullscreen(options.url, options.title, this);
    }

    private void exitFullscreen() {
        ((ViewGroup) getParent()).removeView(this);
        homeParent.addView(this, homeIndex, homeParams);
        host.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (hiddenBar != null) hiddenBar.show();
        fullscreen = false;
        titleView.setVisibility(titleVisibility);
        lockButton.setVisibility(GONE);
        // Leaving fullscreen always unlocks, so the next fullscreen starts unlocked.
        lockButton.setSelected(locked = false);
        options.eventCallback.onQuitFullscreen(options.url, options.title, this);
    }

    /** Puts the activity's fullscreen player, if any, back in its place. */
    public static void quitFullscreen(Context context) {
        ViewGroup content = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        // Only the last child of the content view is checked, matching where startFullscreen
        // appends the player.
        View last = content.getChildAt(content.getChildCount() - 1);
        if (last instanceof VideoPlayer && ((VideoPlayer) last).fullscreen) ((VideoPlayer) last).exitFullscreen();
    }
}
