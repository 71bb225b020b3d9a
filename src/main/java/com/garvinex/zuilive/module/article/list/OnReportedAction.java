/*
 * Report-success callback: create binds the presenter, and RxJava then calls call with each
 * response.
 */
package com.garvinex.zuilive.module.article.list;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Forwards each emitted item, cast to JSONObject, to ArticlePresenter.onReported.
 */
final class OnReportedAction implements Action1 {
    private final ArticlePresenter presenter;

    private OnReportedAction(ArticlePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(ArticlePresenter presenter) {
        return new OnReportedAction(presenter);
    }

    @Override
    public void call(Object data) {
        // An item that is not a JSONObject throws ClassCastException here.
        presenter.onReported((JSONObject) data);
    }
}
