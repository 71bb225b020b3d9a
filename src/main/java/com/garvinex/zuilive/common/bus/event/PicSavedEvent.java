package com.garvinex.zuilive.common.bus.event;

/**
 * Posted after the picture viewer saved a picture: the position of the saved picture.
 */
public class PicSavedEvent {
    private final int progress;

    public PicSavedEvent(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
