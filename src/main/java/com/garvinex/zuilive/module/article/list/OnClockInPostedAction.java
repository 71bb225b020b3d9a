/*
 * Binds an ArticlePublishPresenter when created and passes each clock-in response to it. The
 * instance keeps no other state, so one instance can serve any number of emissions.
 */
package com.garvinex.zuilive.module.article.list;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Success handler for postClockIn. Its response goes to onClockInPosted, which
 * also posts a ClockInEvent.
 */
final class OnClockInPostedAction implements Action1 {
    private final ArticlePublishPresenter presenter;

    private OnClockInPostedAction(ArticlePublishPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(ArticlePublishPresenter presenter) {
        return new OnClockInPostedAction(presenter);
    }

    @Override
    public void call(Object data) {
        // An item that is not a JSONObject fails this cast with ClassCastException.
        presenter.onClockInPosted((JSONObject) data);
    }
}
