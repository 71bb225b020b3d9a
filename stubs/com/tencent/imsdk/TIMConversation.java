// Stand-in for Tencent IM's com.tencent.imsdk.TIMConversation: a group's messages in order, its members,
// what each member has read, and the draft.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageDraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TIMConversation {
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_NOT_MEMBER = 10007;

    private final TIMConversationType type;
    private final String peer;
    final List<TIMMessage> messages = new ArrayList<>();
    final Set<String> members = new HashSet<>();
    /** Per member: how many of the messages, oldest first, they have read. */
    final Map<String, Integer> readCounts = new HashMap<>();
    private TIMMessageDraft draft;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /** 0 when the logged-in user may read and send here, else the error code. */
    int checkAccess() {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            return ERR_NOT_LOGGED_IN;
        }
        return members.contains(user) ? 0 : ERR_NOT_MEMBER;
    }

    /** Appends the message as the logged-in user's; the other members get it at their next login. */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        int code = checkAccess();
        if (code != 0) {
            msg.status = TIMMessageStatus.SendFail;
            TIMManager.later(() -> callBack.onError(code, code == ERR_NOT_LOGGED_IN ? "not logged in" : "not a member of group " + peer));
            return;
        }
        String user = TIMManager.getInstance().getLoginUser();
        TIMFriendshipManager.ModifyUserProfileParam profile = TIMFriendshipManager.getInstance().profiles.get(user);
        msg.sender = user;
        msg.senderNickname = profile == null ? user : profile.nickname;
        msg.senderFaceUrl = profile == null ? null : profile.faceUrl;
        msg.conversation = this;
        msg.timestamp = System.currentTimeMillis() / 1000;
        msg.seq = messages.size() + 1;
        msg.status = TIMMessageStatus.SendSucc;
        messages.add(msg);
        TIMManager.later(() -> callBack.onSuccess(msg));
    }

    /** Up to count messages older than lastMsg (the newest when null), newest first. */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callBack) {
        int code = checkAccess();
        if (code != 0) {
            TIMManager.later(() -> callBack.onError(code, "cannot read group " + peer));
            return;
        }
        int end = lastMsg == null ? messages.size() : messages.indexOf(lastMsg);
        List<TIMMessage> page = new ArrayList<>();
        for (int i = end - 1; i >= 0 && page.size() < count; i--) {
            page.add(messages.get(i));
        }
        TIMManager.later(() -> callBack.onSuccess(page));
    }

    /** Marks the messages up to lastMsg (all when null) read for the logged-in user. */
    public void setReadMessage(TIMMessage lastMsg, TIMCallBack callBack) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            if (callBack != null) {
                TIMManager.later(() -> callBack.onError(ERR_NOT_LOGGED_IN, "not logged in"));
            }
            return;
        }
        readCounts.put(user, lastMsg == null ? messages.size() : messages.indexOf(lastMsg) + 1);
        if (callBack != null) {
            TIMManager.later(callBack::onSuccess);
        }
    }

    public TIMMessageDraft getDraft() {
        return draft;
    }

    /** null deletes the draft. */
    public void setDraft(TIMMessageDraft draft) {
        this.draft = draft;
    }

    public boolean hasDraft() {
        return draft != null;
    }
}
