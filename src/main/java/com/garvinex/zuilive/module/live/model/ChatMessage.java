/*
 * Subclasses set message and supply getText, and the adapter may call setPreviousMessage and
 * setErrorDesc before bindView draws the row into a recycled ViewHolder. bindView picks a side
 * from isSelf, rebuilds the bubble from getText, decides whether to show the time from the gap to
 * the previous message, and shows the progress and error views that fit the send status.
 */
package com.garvinex.zuilive.module.live.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvinex.zuilive.common.utils.DateUtils;
import com.garvinex.zuilive.module.live.view.adapter.ChatMessageAdapter;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;

/**
 * One row of a live course's chat around an IM message: the user's own messages on the right,
 * others' on the left with the sender's avatar, the send state, and the time above the bubble when
 * the message comes more than five minutes after the previous one (or has none before it).
 */
public abstract class ChatMessage {
    /**
     * Five minutes in seconds, to match IM timestamps: a gap of 301 s shows the time, and a gap of
     * exactly 300 s does not.
     */
    private static final long TIME_GAP_SECONDS = 5 * 60;

    protected TIMMessage message;
    /**
     * Null means there is no message before this one, so its time is always shown.
     */
    private TIMMessage previousMessage;
    private String errorDesc;

    public TIMMessage getMessage() {
        return message;
    }

    public void setPreviousMessage(TIMMessage previousMessage) {
        this.previousMessage = previousMessage;
    }

    /**
     * Why sending failed, shown under the message.
     */
    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    /**
     * The text the bubble shows.
     */
    protected abstract CharSequence getText(Context context);

    public void bindView(ChatMessageAdapter.ViewHolder holder, Context context) {
        boolean self = message.isSelf();
        // Both panels are set on every bind because the recycled holder may still show another
        // row's side.
        holder.leftPanel.setVisibility(self ? View.GONE : View.VISIBLE);
        holder.rightPanel.setVisibility(self ? View.VISIBLE : View.GONE);
        (self ? holder.rightAvatar : holder.leftAvatar).setImageURI(message.getSenderFaceUrl());
        RelativeLayout bubble = self ? holder.rightMessageLayout : holder.leftMessageLayout;
        // Clears the view left by an earlier row before adding fresh text.
        bubble.removeAllViews();
        TextView text = new TextView(context);
        text.setText(getText(context));
        bubble.addView(text);

        // IM timestamps are in seconds.
        boolean showTime = previousMessage == null || message.timestamp() - previousMessage.timestamp() > TIME_GAP_SECONDS;
        holder.systemMessageTv.setVisibility(showTime ? View.VISIBLE : View.GONE);
        // The text is set even when hidden; seconds are multiplied by 1000 to give milliseconds
        // for DateUtils.
        holder.systemMessageTv.setText(DateUtils.formatShortDateTime(message.timestamp() * 1000));

        TIMMessageStatus status = message.status();
        // The progress view shows only while the status is Sending and the error icon only on
        // SendFail; any other status hides both.
        holder.sendingProgress.setVisibility(status == TIMMessageStatus.Sending ? View.VISIBLE : View.GONE);
        holder.sendErrorIcon.setVisibility(status == TIMMessageStatus.SendFail ? View.VISIBLE : View.GONE);
        // A null or empty description hides the error line.
        holder.discussErrorTv.setVisibility(TextUtils.isEmpty(errorDesc) ? View.GONE : View.VISIBLE);
        holder.discussErrorTv.setText(errorDesc);
    }
}
