/*
 * Routes saveEdit failures back to the presenter that create was given; call passes each error on
 * without looking at it.
 */
package com.garvinex.zuilive.module.article.list;

import rx.functions.Action1;

/**
 * Error handler for saveEdit. showEditError shows the server message only for a
 * ResultException.
 */
final class OnEditErrorAction implements Action1 {
    private final ArticlePublishPresenter presenter;

    private OnEditErrorAction(ArticlePublishPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(ArticlePublishPresenter presenter) {
        return new OnEditErrorAction(presenter);
    }

    @Override
    public void call(Object throwable) {
        // Action1 is raw here, so the argument arrives as Object and must be cast.
        presenter.showEditError((Throwable) throwable);
    }
}
