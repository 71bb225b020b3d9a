package com.garvinex.zuilive.module.article.list;

import rx.functions.Action1;

/**
 * Forwards each error, cast to Throwable, to ArticlePresenter.onApiError.
 */
final class OnErrorDispatchAction implements Action1 {
    private final ArticlePresenter presenter;

    private OnErrorDispatchAction(ArticlePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(ArticlePresenter presenter) {
        return new OnErrorDispatchAction(presenter);
    }

    @Override
    public void call(Object throwable) {
        presenter.onApiError((Throwable) throwable);
    }
}
