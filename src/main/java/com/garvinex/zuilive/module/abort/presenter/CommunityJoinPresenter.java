/*
 * Loads one community group and shows it in a CommunityView, starting from the Group passed as
 * extra_model. It registers on the event bus in onCreate and unregisters in onDestroy. Between
 * those two calls, a JoinCommunityEvent or a LoginEvent triggers a fresh fetchCommunity. Each
 * successful fetch replaces the stored model, which getModel returns.
 */
package com.garvinex.zuilive.module.abort.presenter;

import android.content.Context;
import android.os.Bundle;

import com.squareup.otto.Subscribe;
import com.garvinex.zuilive.base.mvp.BasePresenter;
import com.garvinex.zuilive.common.bus.BusProvider;
import com.garvinex.zuilive.common.bus.event.JoinCommunityEvent;
import com.garvinex.zuilive.common.bus.event.LoginEvent;
import com.garvinex.zuilive.common.views.dialog.NotificationOpenDialog;
import com.garvinex.zuilive.module.community.model.Group;
import com.garvinex.zuilive.network.ApiClient;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 加入圈子的Presenter
 */

public class CommunityJoinPresenter extends BasePresenter<CommunityView> {

    /**
     * Set from the parameters in onCreate and replaced by each successful fetch. fetchCommunity
     * reads its id, so it must be set before the first fetch.
     */
    private Group model;

    public CommunityJoinPresenter(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle parameters, Bundle savedState) {
        BusProvider.register(this);
        // Without this extra, model stays null.
        if (parameters.containsKey("extra_model")) {
            model = parameters.getParcelable("extra_model");
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate; without it the bus would keep delivering
        // events to this presenter after it is destroyed.
        BusProvider.unregister(this);
        super.onDestroy();
    }

    public void fetchCommunity() {
        addSubscription(ApiClient.getInstance().getCommunity(model.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject o) {
                        handleInfo(o);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }
                }));
    }


    private void handleInfo(JSONObject o) {
        // The response is dropped when no view is attached, so in that case model keeps its old
        // value.
        if (getView() != null) {
            model = Group.fromJson(o);
            getView().showCommunity(model);
        }
    }

    private void handleError(Throwable throwable) {
        if (getView() != null) {
            getView().showError();
        }
    }

    public Group getModel() {
        return model;
    }

    /**
     * A JoinCommunityEvent reloads the group. The dialog is shown only when createIfDue returns one.
     */
    @Subscribe
    public void joinCommunitySucc(JoinCommunityEvent event) {
        fetchCommunity();

        NotificationOpenDialog dialog = (NotificationOpenDialog) NotificationOpenDialog.createIfDue(getContext(), 5);
        if (dialog!=null){
            dialog.show();
        }
    }

    /**
     * A LoginEvent also reloads the group.
     */
    @Subscribe
    public void loginSucc(LoginEvent event) {
        fetchCommunity();
    }
}
