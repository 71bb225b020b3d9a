/*
 * A lazily created singleton that registers itself with TIMManager on first use and relays IM
 * messages to java.util.Observable observers. notifyMessage is public so that sending code can
 * push the user's own messages through the same path.
 */
package com.garvinex.zuilive.module.live.notifier;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;

import java.util.List;
import java.util.Observable;

/**
 * Hands each IM message to the observers (the chat presenters): the new ones IM delivers, and the
 * user's own as they are sent (null: a send was confirmed, only redraw).
 */
public class MessageNotifier extends Observable implements TIMMessageListener {
    private static MessageNotifier instance;

    private MessageNotifier() {
        // Registration happens only here, so getInstance must have been called before messages can
        // reach the observers.
        TIMManager.getInstance().addMessageListener(this);
    }

    public static synchronized MessageNotifier getInstance() {
        if (instance == null) {
            instance = new MessageNotifier();
        }
        return instance;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            notifyMessage(msg);
        }
        // Other listeners may see the messages too.
        return false;
    }

    public void notifyMessage(TIMMessage msg) {
        // Observable notifies only after setChanged, so every message needs this call first.
        setChanged();
        notifyObservers(msg);
    }
}
