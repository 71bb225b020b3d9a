/*
 * Adapts SignArticlePresenter.onJoinResponse to an RxJava Action1<JSONObject>, so each emitted
 * response goes straight to the presenter.
 */
package com.garvinex.zuilive.module.sign.presenter;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Forwards each emitted JSON object to presenter.onJoinResponse and keeps a strong reference to the
 * presenter.
 */
final class OnJoinResponseAction implements Action1<JSONObject> {

	private final SignArticlePresenter presenter;

	private OnJoinResponseAction(SignArticlePresenter presenter) {
		this.presenter = presenter;
	}

	/**
	 * Factory in place of the private constructor; it returns the plain Action1 type.
	 */
	public static Action1<JSONObject> create(SignArticlePresenter presenter) {
		return new OnJoinResponseAction(presenter);
	}

	@Override
	public void call(JSONObject json) {
		presenter.onJoinResponse(json);
	}
}
