/*
 * Binds a page number to SignArticlePresenter.handlePage as an RxJava Action1, so each loaded JSON
 * response reaches the presenter together with the page it was requested for.
 */
package com.garvinex.zuilive.module.sign.presenter;

import org.json.JSONObject;

import rx.functions.Action1;

final class OnPageLoadedAction implements Action1<JSONObject> {

	private final SignArticlePresenter presenter;

	private final int page;

	private OnPageLoadedAction(SignArticlePresenter presenter, int page) {
		this.presenter = presenter;
		this.page = page;
	}

	public static Action1<JSONObject> create(SignArticlePresenter presenter, int page) {
		return new OnPageLoadedAction(presenter, page);
	}

	@Override
	public void call(JSONObject json) {
		presenter.handlePage(page, json);
	}
}
