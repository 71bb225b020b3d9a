package com.garvinex.zuilive.module.article.list;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Binds the article id when the request is created and passes it with each response to
 * onDataLoaded. This pairs the data with the id that was requested.
 */
final class OnArticleIdLoadedAction implements Action1 {
    private final ArticlePresenter presenter;
    private final int articleId;

    private OnArticleIdLoadedAction(ArticlePresenter presenter, int articleId) {
        this.presenter = presenter;
        this.articleId = articleId;
    }

    public static Action1 create(ArticlePresenter presenter, int articleId) {
        return new OnArticleIdLoadedAction(presenter, articleId);
    }

    @Override
    public void call(Object data) {
        presenter.onDataLoaded(this.articleId, (JSONObject) data);
    }
}
