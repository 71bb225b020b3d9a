/*
 * RxJava error callback for the praise-list request that casts the received value to Throwable and
 * passes it to PraiseListPresenter.handleError, which clears the loading flag.
 */
package com.garvinex.zuilive.module.message.list;

import rx.functions.Action1;

final class PraiseErrorAction implements Action1 {

  private final PraiseListPresenter presenter;

  private PraiseErrorAction(PraiseListPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(PraiseListPresenter presenter) {
    return new PraiseErrorAction(presenter);
  }

  @Override public void call(Object object) {
    presenter.handleError((Throwable) object);
  }
}
