/*
 * RxJava completion callback for the message-list request that calls
 * MessagePresenter.finishLoading, so the presenter accepts the next loadMessages call.
 */
package com.garvinex.zuilive.module.message.list;

import rx.functions.Action0;

final class MessageFinishAction implements Action0 {

  private final MessagePresenter presenter;

  private MessageFinishAction(MessagePresenter presenter) {
    this.presenter = presenter;
  }

  public static Action0 create(MessagePresenter presenter) {
    return new MessageFinishAction(presenter);
  }

  @Override public void call() {
    presenter.finishLoading();
  }
}
