/*
 * Forwards each JSON response to SignRankPresenter.updateHasNext; SignRankPresenter installs it
 * with doOnNext, so hasNext is set before the response handler runs.
 */
package com.garvinex.zuilive.module.sign.presenter;

import org.json.JSONObject;

import rx.functions.Action1;

final class ParseHasNextAction implements Action1<JSONObject> {

	private final SignRankPresenter presenter;

	private ParseHasNextAction(SignRankPresenter presenter) {
		this.presenter = presenter;
	}

	public static Action1<JSONObject> create(SignRankPresenter presenter) {
		return new ParseHasNextAction(presenter);
	}

	@Override
	public void call(JSONObject json) {
		presenter.updateHasNext(json);
	}
}
