package com.garvinex.zuilive.common.bus.event;

/**
 * Posted after a comment was written, with the tag of the list its article was opened from
 * (e.g. "from_topic_list").
 */
public class CommentWriteEvent {
    private final String from;

    public CommentWriteEvent(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }
}
