package com.garvinex.zuilive.common.bus.event;

/**
 * Posted after an article was published (the article and clock-in lists reload).
 */
public class ClockInEvent {
}
