package com.garvinex.zuilive.common.bus.event;

/**
 * Posted after the picture viewer saved a picture: the position of the saved picture.
 */
public class ProgressEvent {
    private final int progress;

    public ProgressEvent(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
