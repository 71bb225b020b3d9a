/*
 * A singleton that installs itself as IM's refresh listener on the first getInstance and forwards
 * each onRefresh to its observers with no argument.
 */
package com.garvinex.zuilive.module.live.notifier;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMRefreshListener;

import java.util.Observable;

/**
 * Tells the observers (the chat presenters) when IM has synced the conversations after a login, so
 * they reload their messages.
 */
public class SessionNotifier extends Observable implements TIMRefreshListener {
    private static SessionNotifier instance;

    private SessionNotifier() {
        // The listener is installed only when the first instance is built, so getInstance must be
        // called before the refresh it should see.
        TIMManager.getInstance().setUserConfig(TIMManager.getInstance().getUserConfig().setRefreshListener(this));
    }

    public static synchronized SessionNotifier getInstance() {
        if (instance == null) {
            instance = new SessionNotifier();
        }
        return instance;
    }

    @Override
    public void onRefresh() {
        // Without setChanged, notifyObservers would do nothing.
        setChanged();
        notifyObservers();
    }
}
