/*
 * Join-failure callback: create binds one ArticlePresenter, and call relays each error to it; the
 * action holds no state of its own.
 */
package com.garvinex.zuilive.module.article.list;

import rx.functions.Action1;

/**
 * Forwards each error, cast to Throwable, to ArticlePresenter.onJoinError.
 */
final class OnJoinErrorAction implements Action1 {
    private final ArticlePresenter presenter;

    private OnJoinErrorAction(ArticlePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(ArticlePresenter presenter) {
        return new OnJoinErrorAction(presenter);
    }

    @Override
    public void call(Object throwable) {
        // The cast is needed because the raw Action1 passes Object.
        presenter.onJoinError((Throwable) throwable);
    }
}
