/*
 * Base class giving activities accessors for themselves as a Context or Activity, and one Handler
 * per activity.
 */
package com.garvinex.zuilive.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

/**
 * Root of the app's activities: the activity itself as a context, and a handler on the main looper.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Bound to the main looper, so runnables posted through getHandler run on the UI thread
     * whichever thread posts them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    public Handler getHandler() {
        return handler;
    }
}
