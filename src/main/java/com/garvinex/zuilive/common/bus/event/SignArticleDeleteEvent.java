package com.garvinex.zuilive.common.bus.event;

/**
 * Posted after a clock-in article was deleted from its detail page.
 */
public class SignArticleDeleteEvent {
}
