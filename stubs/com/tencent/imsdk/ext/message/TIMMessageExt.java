// Stand-in for Tencent IM's com.tencent.imsdk.ext.message.TIMMessageExt: a message's locator and the match against one.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMMessage;

public class TIMMessageExt {
    private final TIMMessage msg;

    public TIMMessageExt(TIMMessage msg) {
        this.msg = msg;
    }

    public TIMMessageLocator getMessageLocator() {
        return new TIMMessageLocator(msg.getConversation() == null ? null : msg.getConversation().getPeer(), msg.getMsgUniqueId());
    }

    public boolean checkEquals(TIMMessageLocator locator) {
        TIMMessageLocator own = getMessageLocator();
        return own.uniqueId == locator.uniqueId
                && (own.conversationId == null ? locator.conversationId == null : own.conversationId.equals(locator.conversationId));
    }
}
