package com.garvinex.zuilive.common.bus.event;

/**
 * Posted after an article was written or edited (lists and the article reload).
 */
public class ArticleWrittenEvent {
}
