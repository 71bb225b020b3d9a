/*
 * Immutable event carrying one string, the name of the chosen ranking tab.
 */
package com.garvinex.zuilive.common.bus.event;

/**
 * Posted when a ranking tab is chosen: the ranking's name (today, weekrank, monthrank, allrank).
 */
public class TextEvent {
    private final String text;

    public TextEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
