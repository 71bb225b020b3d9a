/*
 * Builds a swipe layout for one activity and attaches it later. initSwipeLayout clears the window
 * background, creates the layout, enables left-edge dragging and installs a listener. Each
 * scroll-state change converts the activity to translucent. attachToActivity must follow
 * initSwipeLayout, because it dereferences the layout.
 */
package com.garvinex.zuilive.swipeback;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.ViewDragHelper;
import android.view.View;

public class SwipeBackHelper {
    private Activity activity;
    private SwipeBackLayout swipeLayout;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    public View findViewById(int id) {
        // Returns null until initSwipeLayout has created the layout.
        return this.swipeLayout != null?this.swipeLayout.findViewById(id):null;
    }

    public void initSwipeLayout() {
        // Fully transparent, so what lies beneath can show through while swiping.
        this.activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.swipeLayout = new SwipeBackLayout(this.activity);
        // Only drags starting at the left edge are tracked.
        this.swipeLayout.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        this.swipeLayout.setSwipeListener(new SwipeBackLayout.SwipeListener() {
            public void onScrollStateChanged(int state) {
                // Runs on every scroll-state change, not only the first.
                TranslucentUtils.convertToTranslucent(SwipeBackHelper.this.activity);

            }

            public void onScrolled(int state, float percent) {
            }

            public void onSwipeStarted() {
            }
        });
    }

    public void attachToActivity() {
        // Throws a NullPointerException if initSwipeLayout has not run yet.
        this.swipeLayout.attachToActivity(this.activity);
    }
}
