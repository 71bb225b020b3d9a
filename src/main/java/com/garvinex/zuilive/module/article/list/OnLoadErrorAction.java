package com.garvinex.zuilive.module.article.list;

import rx.functions.Action1;

/**
 * Error handler for postArticle. showError surfaces only ResultException messages.
 */
final class OnLoadErrorAction implements Action1 {
    private final ArticlePublishPresenter presenter;

    private OnLoadErrorAction(ArticlePublishPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(ArticlePublishPresenter presenter) {
        return new OnLoadErrorAction(presenter);
    }

    @Override
    public void call(Object throwable) {
        presenter.showError((Throwable) throwable);
    }
}
