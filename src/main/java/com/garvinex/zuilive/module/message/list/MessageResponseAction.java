/*
 * RxJava next-value callback that captures the page number when loadMessages subscribes. It passes
 * that number with the JSON response to MessagePresenter.handleResponse, so each response is
 * merged as the page it was requested for.
 */
package com.garvinex.zuilive.module.message.list;

import org.json.JSONObject;

import rx.functions.Action1;

final class MessageResponseAction implements Action1 {

  private final MessagePresenter presenter;
  private final int requestPage;

  private MessageResponseAction(MessagePresenter presenter, int requestPage) {
    this.presenter = presenter;
    this.requestPage = requestPage;
  }

  public static Action1 create(MessagePresenter presenter, int requestPage) {
    return new MessageResponseAction(presenter, requestPage);
  }

  @Override public void call(Object object) {
    presenter.handleResponse(requestPage, (JSONObject) object);
  }
}
