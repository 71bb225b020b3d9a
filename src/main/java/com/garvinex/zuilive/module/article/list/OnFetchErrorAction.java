package com.garvinex.zuilive.module.article.list;

import rx.functions.Action1;

/**
 * Error handler for editArticle. showLoadError shows the server message only for a
 * ResultException.
 */
final class OnFetchErrorAction implements Action1 {
    private final ArticlePublishPresenter presenter;

    private OnFetchErrorAction(ArticlePublishPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(ArticlePublishPresenter presenter) {
        return new OnFetchErrorAction(presenter);
    }

    @Override
    public void call(Object throwable) {
        presenter.showLoadError((Throwable) throwable);
    }
}
