package com.garvinex.zuilive.module.article.list;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Success handler for editArticle. notifyArticleCreated parses the response into an Article
 * for the view.
 */
final class OnFetchedAction implements Action1 {
    private final ArticlePublishPresenter presenter;

    private OnFetchedAction(ArticlePublishPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(ArticlePublishPresenter presenter) {
        return new OnFetchedAction(presenter);
    }

    @Override
    public void call(Object data) {
        presenter.notifyArticleCreated((JSONObject) data);
    }
}
