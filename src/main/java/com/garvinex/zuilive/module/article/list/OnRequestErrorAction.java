package com.garvinex.zuilive.module.article.list;

import rx.functions.Action1;

/**
 * Forwards each error, cast to Throwable, to ArticlePresenter.notifyError.
 */
final class OnRequestErrorAction implements Action1 {
    private final ArticlePresenter presenter;

    private OnRequestErrorAction(ArticlePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(ArticlePresenter presenter) {
        return new OnRequestErrorAction(presenter);
    }

    @Override
    public void call(Object throwable) {
        presenter.notifyError((Throwable) throwable);
    }
}
