/*
 * Routes postArticle failures to the presenter bound by create. call only casts and delegates, so
 * all error handling lives in the presenter.
 */
package com.garvinex.zuilive.module.article.list;

import rx.functions.Action1;

/**
 * Error handler for postArticle. showPostError surfaces only ResultException messages.
 */
final class OnPostErrorAction implements Action1 {
    private final ArticlePublishPresenter presenter;

    private OnPostErrorAction(ArticlePublishPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(ArticlePublishPresenter presenter) {
        return new OnPostErrorAction(presenter);
    }

    @Override
    public void call(Object throwable) {
        // The raw Action1 passes Object, hence the cast.
        presenter.showPostError((Throwable) throwable);
    }
}
