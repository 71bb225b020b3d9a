/*
 * RxJava completion callback for the praise-list request that calls
 * PraiseListPresenter.finishLoading, so the presenter accepts the next loadUsers call.
 */
package com.garvinex.zuilive.module.message.list;

import rx.functions.Action0;

final class PraiseFinishAction implements Action0 {

  private final PraiseListPresenter presenter;

  private PraiseFinishAction(PraiseListPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action0 create(PraiseListPresenter presenter) {
    return new PraiseFinishAction(presenter);
  }

  @Override public void call() {
    presenter.finishLoading();
  }
}
