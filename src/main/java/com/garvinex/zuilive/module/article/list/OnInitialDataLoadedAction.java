/*
 * Connects the presenter's initial fetch to saveUploadToken. create binds the presenter, and each
 * emitted response is cast and passed on, so a repeated emission reaches saveUploadToken again.
 */
package com.garvinex.zuilive.module.article.list;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Success handler for the initial data fetch in onCreate. It only stores the upload token from the
 * response.
 */
final class OnInitialDataLoadedAction implements Action1 {
    private final ArticlePublishPresenter presenter;

    private OnInitialDataLoadedAction(ArticlePublishPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(ArticlePublishPresenter presenter) {
        return new OnInitialDataLoadedAction(presenter);
    }

    @Override
    public void call(Object data) {
        // The cast throws ClassCastException for anything but a JSONObject.
        presenter.saveUploadToken((JSONObject) data);
    }
}
