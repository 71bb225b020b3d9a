/*
 * RxJava next-value callback that captures the page number when loadUsers subscribes. It passes
 * that number with the JSON response to PraiseListPresenter.handleResponse, so each response is
 * merged as the page it was requested for.
 */
package com.garvinex.zuilive.module.message.list;

import org.json.JSONObject;

import rx.functions.Action1;

final class PraiseResponseAction implements Action1 {

  private final PraiseListPresenter presenter;
  private final int requestPage;

  private PraiseResponseAction(PraiseListPresenter presenter, int requestPage) {
    this.presenter = presenter;
    this.requestPage = requestPage;
  }

  public static Action1 create(PraiseListPresenter presenter, int requestPage) {
    return new PraiseResponseAction(presenter, requestPage);
  }

  @Override public void call(Object object) {
    presenter.handleResponse(requestPage, (JSONObject) object);
  }
}
