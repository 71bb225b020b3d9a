package com.garvinex.zuilive.module.article.list;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Forwards each emitted item, cast to JSONObject, to ArticlePresenter.handleCommunityResult.
 */
final class OnCommunityResultAction implements Action1 {
    private final ArticlePresenter presenter;

    private OnCommunityResultAction(ArticlePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(ArticlePresenter presenter) {
        return new OnCommunityResultAction(presenter);
    }

    @Override
    public void call(Object data) {
        presenter.handleCommunityResult((JSONObject) data);
    }
}
