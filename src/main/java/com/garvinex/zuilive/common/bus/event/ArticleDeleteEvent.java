/*
 * Immutable event carrying the index of a deleted article, which subscribers use to remove that
 * row from their list.
 */
package com.garvinex.zuilive.common.bus.event;

/**
 * Posted after an article was deleted: the adapter position it had in the group's article list.
 */
public class ArticleDeleteEvent {
    private final int index;

    public ArticleDeleteEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
