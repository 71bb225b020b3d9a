/*
 * Adapts SignRankPresenter.handleError to an RxJava Action1 so it can serve as the error callback
 * of a subscription.
 */
package com.garvinex.zuilive.module.sign.presenter;

import rx.functions.Action1;

final class HandleErrorAction implements Action1<Throwable> {

	private final SignRankPresenter presenter;

	private HandleErrorAction(SignRankPresenter presenter) {
		this.presenter = presenter;
	}

	public static Action1<Throwable> create(SignRankPresenter presenter) {
		return new HandleErrorAction(presenter);
	}

	@Override
	public void call(Throwable throwable) {
		presenter.handleError(throwable);
	}
}
