/*
 * Join-success callback: create fixes the ArticlePresenter, and every response RxJava then emits
 * is cast and passed to it.
 */
package com.garvinex.zuilive.module.article.list;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Forwards each emitted item, cast to JSONObject, to ArticlePresenter.onJoinResult.
 */
final class OnJoinResultAction implements Action1 {
    private final ArticlePresenter presenter;

    private OnJoinResultAction(ArticlePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(ArticlePresenter presenter) {
        return new OnJoinResultAction(presenter);
    }

    @Override
    public void call(Object data) {
        // Anything other than a JSONObject fails here with ClassCastException.
        presenter.onJoinResult((JSONObject) data);
    }
}
