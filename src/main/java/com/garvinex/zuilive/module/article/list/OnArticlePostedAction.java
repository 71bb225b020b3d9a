/*
 * Lets ArticlePublishPresenter receive postArticle results through a raw RxJava Action1. Outside
 * this class create is the only way to build one, since the constructor is private.
 */
package com.garvinex.zuilive.module.article.list;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Success handler for postArticle. It casts each item to JSONObject and hands it to
 * onArticlePosted.
 */
final class OnArticlePostedAction implements Action1 {
    private final ArticlePublishPresenter presenter;

    private OnArticlePostedAction(ArticlePublishPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(ArticlePublishPresenter presenter) {
        return new OnArticlePostedAction(presenter);
    }

    @Override
    public void call(Object data) {
        // The raw Action1 hands over Object, so the cast is needed; an item that is not a
        // JSONObject throws ClassCastException.
        presenter.onArticlePosted((JSONObject) data);
    }
}
