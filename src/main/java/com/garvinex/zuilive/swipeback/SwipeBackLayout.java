/*
 * Wraps an activity's content view so the user can drag it sideways, starting from an enabled
 * screen edge, to close the activity. Touches go from onInterceptTouchEvent and onTouchEvent into
 * a ViewDragHelper, which calls back into DragCallback to capture, clamp, report and settle the
 * content; computeScroll then advances the settle animation frame by frame. attachToActivity must
 * run before any drag, because only the view it moves here can be captured. Edge flags must also
 * be set, since with no flags no gesture counts as an edge touch. The optional listener receives
 * the drag state and the dragged fraction, and the activity finishes once the content reaches the
 * full width.
 */
package com.garvinex.zuilive.swipeback;

import android.app.Activity;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds an activity's content. Dragging it from a tracked edge (ViewDragHelper's edge flags, 1 is
 * the left edge) slides it right; released past a third of the width, or flung, it slides out and
 * the activity finishes, otherwise it slides back.
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * Fraction of the width past which a release with no horizontal velocity settles out: at 1080
     * px wide, a release at 400 px is about 0.37 and goes out, while one at 300 px is about 0.28
     * and comes back.
     */
    private static final float FINISH_FRACTION = 0.3f;

    private final Activity activity;

    private final ViewDragHelper dragHelper;

    /**
     * Null until attachToActivity, which onLayout tolerates.
     */
    private View content;

    private SwipeListener listener;

    /**
     * Kept as well as passed to the helper, so that tryCaptureView tests the pointer's starting
     * edge against the same flags.
     */
    private int edgeFlags;

    /**
     * Last drag position as a fraction of the width, from 0 to 1; written by onViewPositionChanged
     * and read when the view is released.
     */
    private float percent;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        this.activity = activity;
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    public void setSwipeListener(SwipeListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the activity's content from its decor view into this layout, giving it the window
     * background the swipe makes transparent.
     */
    public void attachToActivity(Activity activity) {
        // A theme without windowBackground yields id 0, and setBackgroundResource(0) leaves the
        // content with no background.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        content.setBackgroundResource(background);
        // The content has to leave the decor first, because a view that still has a parent cannot
        // be added to another group.
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here after the down event, so the
        // helper sees every move.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // A layout pass during a swipe keeps the content where the finger left it.
        int offset = content == null ? 0 : content.getLeft();
        super.onLayout(changed, left, top, right, bottom);
        if (offset != 0) {
            content.offsetLeftAndRight(offset);
        }
    }

    @Override
    public void computeScroll() {
        // continueSettling returns true while the settle animation is still moving, so the next
        // frame is requested until it stops.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Captures only the moved content, and only when the gesture began on one of the
            // enabled edges.
            return child == content && dragHelper.isEdgeTouched(edgeFlags, pointerId);
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            if (listener != null) {
                listener.onSwipeStarted();
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets the helper treat the view as horizontally draggable and size
            // its settle animation to the width.
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps left between 0 and the width, so the content only moves right: at 1080 px
            // wide, -50 becomes 0 and 1200 becomes 1080.
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // For example, left 540 at width 1080 gives 0.5.
            percent = (float) left / getWidth();
            if (listener != null) {
                listener.onScrolled(dragHelper.getViewDragState(), percent);
            }
            // Reached only when left equals the width, after settling out or dragging fully; the
            // isFinishing check keeps later position callbacks from finishing the activity again,
            // and the zero transition skips a close animation after the content has already slid
            // away.
            if (percent >= 1 && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any rightward fling goes out, a leftward fling always comes back, and only a release
            // with zero velocity uses the fraction: xvel 0 at 0.25 comes back.
            boolean out = xvel > 0 || (xvel == 0 && percent > FINISH_FRACTION);
            dragHelper.settleCapturedViewAt(out ? getWidth() : 0, 0);
            // Invalidating leads to computeScroll, which drives the settle that was just started.
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (listener != null) {
                listener.onScrollStateChanged(state);
            }
        }
    }

    public interface SwipeListener {
        void onScrollStateChanged(int state);

        void onScrolled(int state, float percent);

        void onSwipeStarted();
    }
}
