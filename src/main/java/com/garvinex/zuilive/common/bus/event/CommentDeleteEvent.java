package com.garvinex.zuilive.common.bus.event;

/**
 * Posted after a comment was deleted.
 */
public class CommentDeleteEvent {
}
