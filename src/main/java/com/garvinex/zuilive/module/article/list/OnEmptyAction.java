package com.garvinex.zuilive.module.article.list;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Forwards each emitted item, cast to JSONObject, to ArticlePresenter.onParameterRequestSucceeded.
 */
final class OnEmptyAction implements Action1 {
    private final ArticlePresenter presenter;

    private OnEmptyAction(ArticlePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(ArticlePresenter presenter) {
        return new OnEmptyAction(presenter);
    }

    @Override
    public void call(Object data) {
        presenter.onParameterRequestSucceeded((JSONObject) data);
    }
}
