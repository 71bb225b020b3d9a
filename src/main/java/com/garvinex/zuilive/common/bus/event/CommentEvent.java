package com.garvinex.zuilive.common.bus.event;

import com.garvinex.zuilive.module.comment.model.Comment;

/**
 * Posted after a comment was written: the comment, the position of its article in the list it was
 * opened from (-1 for none) and that list's tag (e.g. "from_normal_article_list"), which
 * getContent returns.
 */
public class CommentEvent {
    private final Comment comment;
    private final int position;
    private final String content;

    public CommentEvent(Comment comment, int position, String content) {
        this.comment = comment;
        this.position = position;
        this.content = content;
    }

    public Comment getComment() {
        return comment;
    }

    public int getPosition() {
        return position;
    }

    public String getContent() {
        return content;
    }
}
