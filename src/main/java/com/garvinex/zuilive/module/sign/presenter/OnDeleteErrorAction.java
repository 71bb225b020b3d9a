/*
 * Adapts SignArticlePresenter.onDeleteError to an RxJava Action1, so it can be given as the error
 * callback of a subscribe call.
 */
package com.garvinex.zuilive.module.sign.presenter;

import rx.functions.Action1;

/**
 * Error callback that sends each Throwable to presenter.onDeleteError.
 */
final class OnDeleteErrorAction implements Action1<Throwable> {

	private final SignArticlePresenter presenter;

	private OnDeleteErrorAction(SignArticlePresenter presenter) {
		this.presenter = presenter;
	}

	/**
	 * The only way to build one, since the constructor is private; callers see just the Action1
	 * type.
	 */
	public static Action1<Throwable> create(SignArticlePresenter presenter) {
		return new OnDeleteErrorAction(presenter);
	}

	@Override
	public void call(Throwable throwable) {
		presenter.onDeleteError(throwable);
	}
}
