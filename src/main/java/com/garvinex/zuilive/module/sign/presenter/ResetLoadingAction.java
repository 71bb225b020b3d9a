/*
 * Adapts SignRankPresenter.resetLoading to an RxJava Action0, a callback that takes no arguments.
 */
package com.garvinex.zuilive.module.sign.presenter;

import rx.functions.Action0;

/**
 * Completion callback that clears the loading flag so the next page request can start.
 */
final class ResetLoadingAction implements Action0 {

	private final SignRankPresenter presenter;

	private ResetLoadingAction(SignRankPresenter presenter) {
		this.presenter = presenter;
	}

	/**
	 * Factory in place of the private constructor; it returns the plain Action0 type.
	 */
	public static Action0 create(SignRankPresenter presenter) {
		return new ResetLoadingAction(presenter);
	}

	@Override
	public void call() {
		presenter.resetLoading();
	}
}
