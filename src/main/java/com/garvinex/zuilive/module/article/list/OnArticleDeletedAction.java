/*
 * Adapts ArticlePresenter to a raw RxJava Action1: the private constructor binds one presenter,
 * create hands the instance out as an Action1, and call casts each item before delegating to it.
 */
package com.garvinex.zuilive.module.article.list;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Forwards each emitted item, cast to JSONObject, to ArticlePresenter.onArticleDeleted.
 */
final class OnArticleDeletedAction implements Action1 {
    private final ArticlePresenter presenter;

    private OnArticleDeletedAction(ArticlePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(ArticlePresenter presenter) {
        return new OnArticleDeletedAction(presenter);
    }

    @Override
    public void call(Object data) {
        // An item that is not a JSONObject fails here with a ClassCastException.
        presenter.onArticleDeleted((JSONObject) data);
    }
}
