/*
 * Error callback for article deletion, built only through create, which fixes the presenter; call
 * relays every error unchanged.
 */
package com.garvinex.zuilive.module.article.list;

import rx.functions.Action1;

/**
 * Forwards each error, cast to Throwable, to ArticlePresenter.onDeleteError.
 */
final class OnDeleteErrorAction implements Action1 {
    private final ArticlePresenter presenter;

    private OnDeleteErrorAction(ArticlePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(ArticlePresenter presenter) {
        return new OnDeleteErrorAction(presenter);
    }

    @Override
    public void call(Object throwable) {
        // The raw Action1 delivers Object; the cast throws ClassCastException if something other
        // than a Throwable arrives.
        presenter.onDeleteError((Throwable) throwable);
    }
}
