/*
 * Report-failure callback: create binds the ArticlePresenter, and call relays each error to it.
 */
package com.garvinex.zuilive.module.article.list;

import rx.functions.Action1;

/**
 * Forwards each error, cast to Throwable, to ArticlePresenter.onReportError.
 */
final class OnReportErrorAction implements Action1 {
    private final ArticlePresenter presenter;

    private OnReportErrorAction(ArticlePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(ArticlePresenter presenter) {
        return new OnReportErrorAction(presenter);
    }

    @Override
    public void call(Object throwable) {
        // The raw Action1 delivers Object, so the cast restores Throwable.
        presenter.onReportError((Throwable) throwable);
    }
}
