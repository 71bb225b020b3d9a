/*
 * Immutable holder of one int count posted on the event bus.
 */
package com.garvinex.zuilive.common.bus.event;

/**
 * Carries the number of unread messages; 0 or less means none (the message tab posts -1 when opened).
 */
public class CountEvent {
    private final int count;

    public CountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
