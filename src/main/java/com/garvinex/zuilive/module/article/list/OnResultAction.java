package com.garvinex.zuilive.module.article.list;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Forwards each emitted item, cast to JSONObject, to ArticlePresenter.onRequestSucceeded.
 */
final class OnResultAction implements Action1 {
    private final ArticlePresenter presenter;

    private OnResultAction(ArticlePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(ArticlePresenter presenter) {
        return new OnResultAction(presenter);
    }

    @Override
    public void call(Object data) {
        presenter.onRequestSucceeded((JSONObject) data);
    }
}
