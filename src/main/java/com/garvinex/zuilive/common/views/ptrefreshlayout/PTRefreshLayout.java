/*
 * Both touch paths run through track, which keeps downY, dragging and refreshing across the events
 * of a gesture. Once a downward pull passes the touch slop, intercepting steals the gesture from
 * the list. The last child is taken as the content. The spinner, added in the constructor, is
 * child 0 and sits behind the content until the content moves down. setRefreshing both settles a
 * release and lets the caller end a refresh, by animating the content to the trigger offset or
 * back to 0.
 */
package com.garvinex.zuilive.common.views.ptrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.garvinex.zuilive.R;

/**
 * Pull-to-refresh container around one scrolling child (a list). Pulled down while the child is
 * at its top, the child follows at half the finger's distance and uncovers a spinner; released
 * past the trigger distance, the spinner stays and the OnRefreshListener is called, until
 * setRefreshing(false). setEnabled(false) turns pulling off.
 */
public class PTRefreshLayout extends FrameLayout {

    /**
     * The content moves half as far as the finger: a 200 px pull moves it 100 px.
     */
    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;

    /**
     * Used as the release threshold, the spinner's height, the resting offset while refreshing,
     * and half the maximum pull.
     */
    private final int triggerDistance;

    private final ProgressBar spinner;

    private OnRefreshListener listener;

    private boolean refreshing;

    private boolean dragging;

    private float downY;

    public PTRefreshLayout(Context context) {
        this(context, null);
    }

    public PTRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = getResources().getDimensionPixelSize(R.dimen.pt_refresh_trigger_distance);
        // First child, so the list covers it until pulled away.
        spinner = new ProgressBar(context);
        spinner.setVisibility(GONE);
        // Its height equals triggerDistance, so at the refreshing offset it fills exactly the gap
        // the content uncovers.
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, triggerDistance, Gravity.CENTER_HORIZONTAL));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        spinner.setVisibility(refreshing ? VISIBLE : GONE);
        // Animated rather than set, so a release below the trigger, or setRefreshing(false),
        // slides the content back smoothly.
        content().animate().translationY(refreshing ? triggerDistance : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        // Always true, so the layout keeps getting the rest of the gesture even when track
        // declined this event.
        return true;
    }

    private View content() {
        return getChildAt(getChildCount() - 1);
    }

    /**
     * Follows a gesture; true once it has turned into a pull.
     */
    private boolean track(MotionEvent ev) {
        // Declines while disabled or refreshing, or while the content can still scroll up, so
        // ordinary list scrolling is never touched.
        if (!isEnabled() || refreshing || content().canScrollVertically(-1)) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move past the slop counts, and once dragging starts it stays on
                // until the finger lifts.
                dragging = dragging || ev.getY() - downY > touchSlop;
                if (dragging) {
                    // With triggerDistance 100: a 150 px pull gives 75, a 500 px pull gives 250
                    // clamped to 200, and moving above downY gives 0, which also hides the
                    // spinner.
                    float offset = Math.max(0, Math.min((ev.getY() - downY) * DRAG_RATE, 2 * triggerDistance));
                    content().setTranslationY(offset);
                    spinner.setVisibility(offset > 0 ? VISIBLE : GONE);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // With triggerDistance 100, an offset of 120 starts a refresh and calls the
                    // listener, while 80 animates back to 0.
                    boolean trigger = content().getTranslationY() >= triggerDistance;
                    setRefreshing(trigger);
                    if (trigger && listener != null) {
                        listener.onRefresh();
                    }
                }
                break;
        }
        // True from onInterceptTouchEvent makes the framework send the rest of the gesture here
        // and cancel it in the child.
        return dragging;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
