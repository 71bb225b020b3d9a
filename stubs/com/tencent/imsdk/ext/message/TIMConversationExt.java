// Stand-in for Tencent IM's com.tencent.imsdk.ext.message.TIMConversationExt: history, read mark and draft of a
// conversation of the in-process IM.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

public class TIMConversationExt {
    private final TIMConversation conversation;

    public TIMConversationExt(TIMConversation conversation) {
        this.conversation = conversation;
    }

    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callBack) {
        conversation.getMessage(count, lastMsg, callBack);
    }

    public void setReadMessage(TIMMessage lastMsg, TIMCallBack callBack) {
        conversation.setReadMessage(lastMsg, callBack);
    }

    public TIMMessageDraft getDraft() {
        return conversation.getDraft();
    }

    public void setDraft(TIMMessageDraft draft) {
        conversation.setDraft(draft);
    }

    public boolean hasDraft() {
        return conversation.hasDraft();
    }
}
