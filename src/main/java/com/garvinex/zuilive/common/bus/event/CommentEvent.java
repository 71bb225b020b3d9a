/*
 * Immutable event carrying a newly written comment together with where it came from.
 */
package com.garvinex.zuilive.common.bus.event;

import com.garvinex.zuilive.module.comment.model.Comment;

/**
 * Posted after a comment was written: the comment, the position of its article in the list it was
 * opened from (-1 for none) and that list's tag (e.g. "from_normal_article_list"), which
 * getFrom returns.
 */
public class CommentEvent {
    private final Comment comment;
    /**
     * Can be -1, so subscribers must check it before indexing a list.
     */
    private final int position;
    private final String from;

    public CommentEvent(Comment comment, int position, String from) {
        this.comment = comment;
        this.position = position;
        this.from = from;
    }

    public Comment getComment() {
        return comment;
    }

    public int getPosition() {
        return position;
    }

    public String getFrom() {
        return from;
    }
}
