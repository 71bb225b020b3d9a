/*
 * Praise-failure callback bound to one ArticlePresenter through create; call relays every error
 * without inspecting it.
 */
package com.garvinex.zuilive.module.article.list;

import rx.functions.Action1;

/**
 * Forwards each error, cast to Throwable, to ArticlePresenter.onPraiseError.
 */
final class OnPraiseErrorAction implements Action1 {
    private final ArticlePresenter presenter;

    private OnPraiseErrorAction(ArticlePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(ArticlePresenter presenter) {
        return new OnPraiseErrorAction(presenter);
    }

    @Override
    public void call(Object throwable) {
        // The cast is needed because the raw Action1 delivers Object.
        presenter.onPraiseError((Throwable) throwable);
    }
}
