/*
 * onNext action for fetchUserSig's subscription. It casts each emitted value to JSONObject and
 * passes it to the presenter's handleUserSigResponse; each request makes a new instance holding
 * the presenter.
 */
package com.garvinex.zuilive.module.live.discuss.presenter;

import org.json.JSONObject;

import rx.functions.Action1;

final class UserInfoSubscriber implements Action1 {
    private final DiscussPresenter presenter;

    private UserInfoSubscriber(DiscussPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(DiscussPresenter presenter) {
        return new UserInfoSubscriber(presenter);
    }

    @Override
    public void call(Object o) {

        presenter.handleUserSigResponse((JSONObject)o);
    }
}
