package com.garvinex.zuilive.module.article.list;

import rx.functions.Action1;

/**
 * Forwards each error, cast to Throwable, to ArticlePresenter.onEmptyError.
 */
final class OnEmptyErrorAction implements Action1 {
    private final ArticlePresenter presenter;

    private OnEmptyErrorAction(ArticlePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(ArticlePresenter presenter) {
        return new OnEmptyErrorAction(presenter);
    }

    @Override
    public void call(Object throwable) {
        presenter.onEmptyError((Throwable) throwable);
    }
}
