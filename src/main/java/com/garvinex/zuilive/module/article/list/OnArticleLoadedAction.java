/*
 * An Rx success callback bound to one ArticlePresenter; each value it receives is cast to
 * JSONObject and passed to that presenter's onArticleLoaded, so any other type throws
 * ClassCastException.
 */
package com.garvinex.zuilive.module.article.list;

import org.json.JSONObject;

import rx.functions.Action1;

final class OnArticleLoadedAction implements Action1 {
    private final ArticlePresenter presenter;

    private OnArticleLoadedAction(ArticlePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(ArticlePresenter presenter) {
        return new OnArticleLoadedAction(presenter);
    }

    @Override
    public void call(Object data) {
        presenter.onArticleLoaded((JSONObject) data);
    }
}
