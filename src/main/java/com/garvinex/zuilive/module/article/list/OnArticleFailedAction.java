package com.garvinex.zuilive.module.article.list;

import rx.functions.Action1;

/**
 * Forwards each error, cast to Throwable, to ArticlePresenter.handleApiError.
 */
final class OnArticleFailedAction implements Action1 {
    private final ArticlePresenter presenter;

    private OnArticleFailedAction(ArticlePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(ArticlePresenter presenter) {
        return new OnArticleFailedAction(presenter);
    }

    @Override
    public void call(Object throwable) {
        presenter.handleApiError((Throwable) throwable);
    }
}
