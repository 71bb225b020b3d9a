package com.garvinex.zuilive.module.article.list;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Success handler for postArticle. It casts each item to JSONObject and hands it to
 * notifyArticleLoaded.
 */
final class OnDataLoadedAction implements Action1 {
    private final ArticlePublishPresenter presenter;

    private OnDataLoadedAction(ArticlePublishPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(ArticlePublishPresenter presenter) {
        return new OnDataLoadedAction(presenter);
    }

    @Override
    public void call(Object data) {
        presenter.notifyArticleLoaded((JSONObject) data);
    }
}
