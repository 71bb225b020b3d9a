/*
 * Adapts SignArticlePresenter.onJoinError to an RxJava Action1, so it can be given as the error
 * callback of a subscribe call.
 */
package com.garvinex.zuilive.module.sign.presenter;

import rx.functions.Action1;

/**
 * Error callback that hands each Throwable to presenter.onJoinError and keeps a strong reference
 * to the presenter.
 */
final class OnJoinErrorAction implements Action1<Throwable> {

	private final SignArticlePresenter presenter;

	private OnJoinErrorAction(SignArticlePresenter presenter) {
		this.presenter = presenter;
	}

	/**
	 * Callers get only the Action1 type; the constructor stays private.
	 */
	public static Action1<Throwable> create(SignArticlePresenter presenter) {
		return new OnJoinErrorAction(presenter);
	}

	@Override
	public void call(Throwable throwable) {
		presenter.onJoinError(throwable);
	}
}
