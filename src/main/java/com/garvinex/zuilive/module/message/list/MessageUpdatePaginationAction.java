/*
 * Runs through doOnNext ahead of the response callback and hands each JSON response to
 * MessagePresenter.updatePagination, so hasNext is set before the new items are merged.
 */
package com.garvinex.zuilive.module.message.list;

import org.json.JSONObject;

import rx.functions.Action1;

final class MessageUpdatePaginationAction implements Action1 {
    private final MessagePresenter presenter;

    private MessageUpdatePaginationAction(MessagePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(MessagePresenter presenter) {
        return new MessageUpdatePaginationAction(presenter);
    }

    @Override
    public void call(Object object) {
        presenter.updatePagination((JSONObject) object);
    }
}
