// Stand-in for Tencent IM's com.tencent.imsdk.ext.message.TIMConversationExt: history, read mark and draft of a
// conversation of the in-process IM. As in the SDK, a null conversation (not joined yet, or logged out) throws
// nothing: reads answer 6004 (invalid conversation) to their callback, the draft calls do nothing.
package com.tencent.imsdk.ext.message;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

public class TIMConversationExt {
    private static final int ERR_INVALID_CONVERSATION = 6004;

    private final TIMConversation conversation;

    public TIMConversationExt(TIMConversation conversation) {
        this.conversation = conversation;
    }

    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callBack) {
        if (conversation == null) {
            new Handler(Looper.getMainLooper()).post(() -> callBack.onError(ERR_INVALID_CONVERSATION, "invalid conversation"));
        } else {
            conversation.getMessage(count, lastMsg, callBack);
        }
    }

    public void setReadMessage(TIMMessage lastMsg, TIMCallBack callBack) {
        if (conversation != null) {
            conversation.setReadMessage(lastMsg, callBack);
        } else if (callBack != null) {
            new Handler(Looper.getMainLooper()).post(() -> callBack.onError(ERR_INVALID_CONVERSATION, "invalid conversation"));
        }
    }

    public TIMMessageDraft getDraft() {
        return conversation == null ? null : conversation.getDraft();
    }

    public void setDraft(TIMMessageDraft draft) {
        if (conversation != null) {
            conversation.setDraft(draft);
        }
    }

    public boolean hasDraft() {
        return conversation != null && conversation.hasDraft();
    }
}
