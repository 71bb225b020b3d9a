/*
 * RxJava error callback for the message-list request that casts the received value to Throwable
 * and passes it to MessagePresenter.handleError, which clears the loading flag.
 */
package com.garvinex.zuilive.module.message.list;

import rx.functions.Action1;

final class MessageErrorAction implements Action1 {

  private final MessagePresenter presenter;

  private MessageErrorAction(MessagePresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(MessagePresenter presenter) {
    return new MessageErrorAction(presenter);
  }

  @Override public void call(Object object) {
    presenter.handleError((Throwable) object);
  }
}
