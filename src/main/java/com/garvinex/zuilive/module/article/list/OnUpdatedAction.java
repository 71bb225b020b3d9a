package com.garvinex.zuilive.module.article.list;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Success handler for postClockIn. Its response goes to notifyArticleUpdated, which
 * also posts a ClockInEvent.
 */
final class OnUpdatedAction implements Action1 {
    private final ArticlePublishPresenter presenter;

    private OnUpdatedAction(ArticlePublishPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(ArticlePublishPresenter presenter) {
        return new OnUpdatedAction(presenter);
    }

    @Override
    public void call(Object data) {
        presenter.notifyArticleUpdated((JSONObject) data);
    }
}
