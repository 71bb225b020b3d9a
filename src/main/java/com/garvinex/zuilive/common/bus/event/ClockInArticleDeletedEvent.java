package com.garvinex.zuilive.common.bus.event;

/**
 * Posted by the clock-in page once it has deleted one of its articles.
 */
public class ClockInArticleDeletedEvent {
}
