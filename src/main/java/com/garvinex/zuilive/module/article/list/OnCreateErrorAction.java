package com.garvinex.zuilive.module.article.list;

import rx.functions.Action1;

/**
 * Error handler for postClockIn. showCreateError shows a message only for a
 * ResultException.
 */
final class OnCreateErrorAction implements Action1 {
    private final ArticlePublishPresenter presenter;

    private OnCreateErrorAction(ArticlePublishPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(ArticlePublishPresenter presenter) {
        return new OnCreateErrorAction(presenter);
    }

    @Override
    public void call(Object throwable) {
        presenter.showCreateError((Throwable) throwable);
    }
}
