/*
 * Error callback for an article-loading subscription: create binds the presenter once, and RxJava
 * then calls call with each error, which goes straight on to the presenter.
 */
package com.garvinex.zuilive.module.article.list;

import rx.functions.Action1;

/**
 * Forwards each error, cast to Throwable, to ArticlePresenter.onArticleLoadError.
 */
final class OnArticleLoadErrorAction implements Action1 {
    private final ArticlePresenter presenter;

    private OnArticleLoadErrorAction(ArticlePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(ArticlePresenter presenter) {
        return new OnArticleLoadErrorAction(presenter);
    }

    @Override
    public void call(Object throwable) {
        // The raw Action1 passes Object, so the cast restores the Throwable type; anything else
        // throws ClassCastException.
        presenter.onArticleLoadError((Throwable) throwable);
    }
}
