/*
 * Immutable event carrying the index, in the viewer's picture list, of the picture just saved.
 */
package com.garvinex.zuilive.common.bus.event;

/**
 * Posted after the picture viewer saved a picture: the position of the saved picture.
 */
public class PicSavedEvent {
    private final int position;

    public PicSavedEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
