/*
 * Immutable event holding the id of a topic that was deleted.
 */
package com.garvinex.zuilive.common.bus.event;

/**
 * Posted by the topic screen after its topic was deleted, with the topic's id.
 */
public class TopicDeletedEvent {
    private final int topicId;

    public TopicDeletedEvent(int topicId) {
        this.topicId = topicId;
    }
}
