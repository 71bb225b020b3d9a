package com.garvinex.zuilive.common.bus.event;

/**
 * Posted after a clock-in was posted (the article and clock-in lists reload).
 */
public class ClockInEvent {
}
