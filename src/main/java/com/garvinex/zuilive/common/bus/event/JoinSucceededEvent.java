package com.garvinex.zuilive.common.bus.event;

/**
 * Posted by the topic screen after the user joined the topic's group.
 */
public class JoinSucceededEvent {
}
