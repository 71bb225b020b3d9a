/*
 * Wraps an IM message and turns its text elements into bubble text, while the CharSequence
 * constructor builds a new one-element message for sending. getText copies the message's elements
 * into a list and hands them to buildText.
 */
package com.garvinex.zuilive.module.live.model;

import android.content.Context;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat text message: one received or loaded, or one built from the user's input to be sent.
 */
public class TextChatMessage extends ChatMessage {

    public TextChatMessage(TIMMessage message) {
        this.message = message;
    }

    public TextChatMessage(CharSequence text) {
        TIMTextElem elem = new TIMTextElem();
        // toString keeps only the plain characters, so any spans on the input are dropped.
        elem.setText(text.toString());
        message = new TIMMessage();
        message.addElement(elem);
    }

    /**
     * The text of the text elements among elems (a message's or a draft's), in order.
     */
    public static CharSequence buildText(List<TIMElem> elems, Context context) {
        StringBuilder text = new StringBuilder();
        for (TIMElem elem : elems) {
            // Elements that are not text, such as images, are skipped, so a message without text
            // elements yields an empty string.
            if (elem instanceof TIMTextElem) {
                text.append(((TIMTextElem) elem).getText());
            }
        }
        return text;
    }

    @Override
    protected CharSequence getText(Context context) {
        List<TIMElem> elems = new ArrayList<>();
        for (int i = 0; i < message.getElementCount(); i++) {
            elems.add(message.getElement(i));
        }
        return buildText(elems, context);
    }
}
