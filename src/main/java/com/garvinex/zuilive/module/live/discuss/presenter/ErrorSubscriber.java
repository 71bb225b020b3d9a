/*
 * Shared onError action for fetchUserSig's subscription; it casts the value to Throwable and hands
 * it to DiscussPresenter.ignoreError.
 */
package com.garvinex.zuilive.module.live.discuss.presenter;

import rx.functions.Action1;

final class ErrorSubscriber implements Action1 {
    private final static ErrorSubscriber INSTANCE = new ErrorSubscriber();

    private ErrorSubscriber() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {

        DiscussPresenter.ignoreError((Throwable) o);
    }
}
