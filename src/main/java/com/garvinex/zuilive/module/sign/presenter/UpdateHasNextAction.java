/*
 * Adapts SignArticlePresenter.updateHasNext to an RxJava Action1<JSONObject> and runs it once for
 * each emitted object.
 */
package com.garvinex.zuilive.module.sign.presenter;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Passes each emitted JSON object to presenter.updateHasNext.
 */
final class UpdateHasNextAction implements Action1<JSONObject> {

	private final SignArticlePresenter presenter;

	private UpdateHasNextAction(SignArticlePresenter presenter) {
		this.presenter = presenter;
	}

	/**
	 * Factory returning the Action1 type, the only way to build one.
	 */
	public static Action1<JSONObject> create(SignArticlePresenter presenter) {
		return new UpdateHasNextAction(presenter);
	}

	@Override
	public void call(JSONObject json) {
		presenter.updateHasNext(json);
	}
}
