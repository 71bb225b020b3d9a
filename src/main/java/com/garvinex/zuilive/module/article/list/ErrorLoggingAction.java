/*
 * A single shared Rx error callback that casts its argument to Throwable and prints the stack
 * trace through ArticlePublishPresenter.printError.
 */
package com.garvinex.zuilive.module.article.list;

import rx.functions.Action1;

final class ErrorLoggingAction implements Action1 {
    private static final ErrorLoggingAction instance = new ErrorLoggingAction();

    private ErrorLoggingAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        ArticlePublishPresenter.printError((Throwable) throwable);
    }
}
