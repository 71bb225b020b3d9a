// Stand-in for Tencent IM's com.tencent.imsdk.TIMManager: an in-process IM. Login takes any identifier with a
// non-empty user sig; on login the user's unread group messages from others go to the message listeners, then the
// refresh listener is told. As in the SDK, a user's own sends are not echoed to its listeners, and callbacks and
// listeners are called later, on the main thread.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
    private final List<TIMMessageListener> listeners = new ArrayList<>();
    private TIMUserConfig userConfig = new TIMUserConfig();
    private String loginUser = "";

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void login(String identifier, String userSig, TIMCallBack callBack) {
        if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            later(() -> callBack.onError(6017, "identifier and user sig must not be empty"));
            return;
        }
        loginUser = identifier;
        List<TIMMessage> unread = new ArrayList<>();
        for (TIMConversation conversation : conversations.values()) {
            if (conversation.members.contains(identifier)) {
                Integer read = conversation.readCounts.get(identifier);
                for (TIMMessage msg : conversation.messages.subList(read == null ? 0 : read, conversation.messages.size())) {
                    if (!identifier.equals(msg.sender)) {
                        unread.add(msg);
                    }
                }
            }
        }
        later(() -> {
            if (!unread.isEmpty()) {
                for (TIMMessageListener listener : new ArrayList<>(listeners)) {
                    listener.onNewMessages(unread);
                }
            }
            if (userConfig.refreshListener != null) {
                userConfig.refreshListener.onRefresh();
            }
            callBack.onSuccess();
        });
    }

    /** Runs a callback as the SDK calls back: after the call has returned, on the main thread. */
    static void later(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** "" when nobody is logged in. */
    public String getLoginUser() {
        return loginUser;
    }

    /** The same conversation object for the same peer, so its messages and draft are kept. */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + "/" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    public TIMUserConfig getUserConfig() {
        return userConfig;
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }
}
