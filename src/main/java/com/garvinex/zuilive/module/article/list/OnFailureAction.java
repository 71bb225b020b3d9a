package com.garvinex.zuilive.module.article.list;

import rx.functions.Action1;

/**
 * Forwards each error, cast to Throwable, to ArticlePresenter.onNotFound.
 */
final class OnFailureAction implements Action1 {
    private final ArticlePresenter presenter;

    private OnFailureAction(ArticlePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(ArticlePresenter presenter) {
        return new OnFailureAction(presenter);
    }

    @Override
    public void call(Object throwable) {
        presenter.onNotFound((Throwable) throwable);
    }
}
