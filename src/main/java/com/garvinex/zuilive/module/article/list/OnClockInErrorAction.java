/*
 * Wraps one ArticlePublishPresenter as a raw RxJava Action1 so a clock-in subscription can route
 * its failures back. The action keeps no state beyond the presenter fixed at creation.
 */
package com.garvinex.zuilive.module.article.list;

import rx.functions.Action1;

/**
 * Error handler for postClockIn. showClockInError shows a message only for a
 * ResultException.
 */
final class OnClockInErrorAction implements Action1 {
    private final ArticlePublishPresenter presenter;

    private OnClockInErrorAction(ArticlePublishPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(ArticlePublishPresenter presenter) {
        return new OnClockInErrorAction(presenter);
    }

    @Override
    public void call(Object throwable) {
        // Cast back from Object because Action1 is used without a type argument.
        presenter.showClockInError((Throwable) throwable);
    }
}
