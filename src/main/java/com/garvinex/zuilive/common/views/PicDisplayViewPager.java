/*
 * A ViewPager that catches the IllegalArgumentException its own touch interception can throw and
 * treats that event as not intercepted.
 */
package com.garvinex.zuilive.common.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The picture viewer's pager. After a pinch on a zoomable page it can be handed a pointer it no
 * longer tracks; that touch is let through instead of crashing.
 */
public class PicDisplayViewPager extends ViewPager {

    public PicDisplayViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event with the child page, so a zoomed photo keeps its
            // gesture.
            return false;
        }
    }
}
