/*
 * Wraps SignRankPresenter.handleResponse as an RxJava Action1, capturing the page number at
 * creation so each response is applied as the page it was requested for.
 */
package com.garvinex.zuilive.module.sign.presenter;

import org.json.JSONObject;

import rx.functions.Action1;

final class HandleResponseAction implements Action1<JSONObject> {

	private final SignRankPresenter presenter;

	private final int page;

	private HandleResponseAction(SignRankPresenter presenter, int page) {
		this.presenter = presenter;
		this.page = page;
	}

	public static Action1<JSONObject> create(SignRankPresenter presenter, int page) {
		return new HandleResponseAction(presenter, page);
	}

	@Override
	public void call(JSONObject json) {
		presenter.handleResponse(page, json);
	}
}
