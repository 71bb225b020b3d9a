/*
 * Builds a swipe helper in onCreate and attaches its layout in onPostCreate, once subclasses have
 * set content; findViewById falls back to the helper's layout.
 */
package com.garvinex.zuilive.swipeback;

import android.os.Bundle;
import android.view.View;

import com.garvinex.zuilive.activity.BaseActivity;

public abstract class SwipeBackActivity extends BaseActivity {
    private SwipeBackHelper swipeBackHelper;

    public SwipeBackActivity() {
    }

    public View findViewById(int id) {
        View target = super.findViewById(id);
        // The helper is null before onCreate, so lookups then return only the window's result.
        if(target == null && this.swipeBackHelper != null) {
            target = this.swipeBackHelper.findViewById(id);
        }

        return target;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.swipeBackHelper = new SwipeBackHelper(this);
        this.swipeBackHelper.initSwipeLayout();
    }

    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after the whole onCreate chain, so the content view is set when the
        // layout attaches.
        this.swipeBackHelper.attachToActivity();
    }



}
