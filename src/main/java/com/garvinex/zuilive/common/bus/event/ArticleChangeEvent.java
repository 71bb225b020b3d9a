/*
 * Immutable event naming an article's list position and its new like state.
 */
package com.garvinex.zuilive.common.bus.event;

/**
 * Posted when the user liked (1) or disliked (0) an article opened from a group's article list,
 * with the article's position in that list.
 */
public class ArticleChangeEvent {
    private final int position;
    /**
     * Only the values 1 and 0 are described for this field, and nothing here checks the range.
     */
    private final int praiseType;

    public ArticleChangeEvent(int position, int praiseType) {
        this.position = position;
        this.praiseType = praiseType;
    }

    public int getPosition() {
        return position;
    }

    public int getPraiseType() {
        return praiseType;
    }
}
