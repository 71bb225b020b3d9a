/*
 * Immutable event with a clock-in list position and the like state in type, mirroring
 * ArticleChangeEvent for clock-in lists.
 */
package com.garvinex.zuilive.common.bus.event;

/**
 * Posted when the user liked (1) or disliked (0) an article opened from a clock-in list, with the
 * article's position in that list.
 */
public class SignArticleEvent {
    private final int position;
    private final int type;

    public SignArticleEvent(int position, int type) {
        this.position = position;
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }
}
