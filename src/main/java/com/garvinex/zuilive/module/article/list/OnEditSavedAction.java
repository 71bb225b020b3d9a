/*
 * Carries saveEdit responses to the bound ArticlePublishPresenter. create fixes the presenter
 * once, so every emitted item goes to that same presenter.
 */
package com.garvinex.zuilive.module.article.list;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Success handler for saveEdit. onEditSaved parses the response into an Article
 * for the view.
 */
final class OnEditSavedAction implements Action1 {
    private final ArticlePublishPresenter presenter;

    private OnEditSavedAction(ArticlePublishPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(ArticlePublishPresenter presenter) {
        return new OnEditSavedAction(presenter);
    }

    @Override
    public void call(Object data) {
        // An item that is not a JSONObject fails this cast with ClassCastException.
        presenter.onEditSaved((JSONObject) data);
    }
}
