/*
 * Runs through doOnNext ahead of the response callback and hands each JSON response to
 * PraiseListPresenter.updatePagination, so hasNext is set before the new users are merged.
 */
package com.garvinex.zuilive.module.message.list;

import org.json.JSONObject;

import rx.functions.Action1;

final class PraiseUpdatePaginationAction implements Action1 {
    private final PraiseListPresenter presenter;

    private PraiseUpdatePaginationAction(PraiseListPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(PraiseListPresenter presenter) {
        return new PraiseUpdatePaginationAction(presenter);
    }

    @Override
    public void call(Object object) {
        presenter.updatePagination((JSONObject) object);
    }
}
