/*
 * Pairs an IM message with a MessageStatus. Callers use getStatus to tell typing from invalid, and
 * getText returns an empty string, so bindView would draw an empty bubble.
 */
package com.garvinex.zuilive.module.live.model;

import android.content.Context;

import com.tencent.imsdk.TIMMessage;

/**
 * A chat message that only tells a state (the other side is typing, or the message is invalid);
 * it carries no text, and the chat list leaves it out.
 */
public class StatusChatMessage extends ChatMessage {
    public enum MessageStatus {
        TYPING, INVALID
    }

    private final MessageStatus status;

    public StatusChatMessage(TIMMessage message, MessageStatus status) {
        this.message = message;
        this.status = status;
    }

    public MessageStatus getStatus() {
        return status;
    }

    @Override
    protected CharSequence getText(Context context) {
        return "";
    }
}
