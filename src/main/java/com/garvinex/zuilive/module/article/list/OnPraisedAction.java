/*
 * Praise-success callback: create captures both the presenter and the praise type, and each later
 * response is delivered together with that captured type.
 */
package com.garvinex.zuilive.module.article.list;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Binds the praise type when the request is created and passes it with each response to
 * onPraised. This pairs the data with the type that was requested.
 */
final class OnPraisedAction implements Action1 {
    private final ArticlePresenter presenter;
    private final int praiseType;

    private OnPraisedAction(ArticlePresenter presenter, int praiseType) {
        this.presenter = presenter;
        this.praiseType = praiseType;
    }

    public static Action1 create(ArticlePresenter presenter, int praiseType) {
        return new OnPraisedAction(presenter, praiseType);
    }

    @Override
    public void call(Object data) {
        // The type comes from the field, not from the response, so requests with different types
        // need their own actions. For example, an action built with type 1 reports 1 for every
        // item it receives.
        presenter.onPraised(this.praiseType, (JSONObject) data);
    }
}
