// Stand-in for Tencent IM's com.tencent.imsdk.ext.message.TIMMessageLocator: names one message of a conversation.
package com.tencent.imsdk.ext.message;

public class TIMMessageLocator {
    final String conversationId;
    final long uniqueId;

    TIMMessageLocator(String conversationId, long uniqueId) {
        this.conversationId = conversationId;
        this.uniqueId = uniqueId;
    }
}
