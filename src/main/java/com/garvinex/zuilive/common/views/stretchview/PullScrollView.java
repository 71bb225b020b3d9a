/*
 * Only onTouchEvent is overridden. The first move at scroll position 0 records the finger's start,
 * the header's measured height and its layout height, and later moves set the header to that
 * height plus half the pull. On up or cancel, a grown header is animated back down, then given its
 * original layout height again. header must be set through setHeader, or touches behave as in a
 * plain ScrollView.
 */
package com.garvinex.zuilive.common.views.stretchview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A ScrollView whose header grows taller, by half the pull, while the content is pulled down at
 * its top, and springs back to its height on release.
 */
public class PullScrollView extends ScrollView {

    private View header;

    private int headerHeight;

    private int layoutHeight;

    /**
     * -1 means no pull is under way; it is reset on every up or cancel.
     */
    private float startY = -1;

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeader(View header) {
        this.header = header;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (header != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (getScrollY() == 0) {
                        if (startY < 0) {
                            startY = ev.getY();
                            headerHeight = header.getHeight();
                            // Saved so the end of the spring-back restores the original layout
                            // value, which may be a non-pixel value such as WRAP_CONTENT.
                            layoutHeight = header.getLayoutParams().height;
                        }
                        // A 300 px finger move adds 150 px to the header.
                        int pull = (int) (ev.getY() - startY) / 2;
                        if (pull > 0) {
                            setHeaderHeight(headerHeight + pull);
                            // Consumes the move while pulling so the ScrollView does not scroll.
                            // Upward moves fall through and scroll normally.
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Springs back only when the header actually grew past the recorded height.
                    if (startY >= 0 && header.getLayoutParams().height > headerHeight) {
                        springBack();
                    }
                    startY = -1;
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void springBack() {
        ValueAnimator animator = ValueAnimator.ofInt(header.getLayoutParams().height, headerHeight);
        animator.addUpdateListener(animation -> setHeaderHeight((int) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Replaces the animated pixel height with the saved layout value.
                setHeaderHeight(layoutHeight);
            }
        });
        animator.start();
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        lp.height = height;
        header.setLayoutParams(lp);
    }
}
