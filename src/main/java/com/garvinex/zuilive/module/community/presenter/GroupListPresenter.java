/*
 * Loads the full group list and the user's own groups from the server and hands both to the
 * attached view. The request runs on the io scheduler and results arrive on the main thread, where
 * the loading flag is cleared on success, failure or completion. While registered on the event bus
 * between onCreate and onDestroy, join, login and logout events each trigger a reload.
 */
package com.garvinex.zuilive.module.community.presenter;

import android.content.Context;
import android.os.Bundle;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.garvinex.zuilive.base.mvp.BasePresenter;
import com.garvinex.zuilive.common.bus.BusProvider;
import com.garvinex.zuilive.common.bus.event.JoinCommunityEvent;
import com.garvinex.zuilive.common.bus.event.LogoutEvent;
import com.garvinex.zuilive.common.bus.event.LoginEvent;
import com.garvinex.zuilive.common.views.dialog.NotificationOpenDialog;
import com.garvinex.zuilive.module.community.model.Group;
import com.garvinex.zuilive.network.ApiClient;

public class GroupListPresenter extends BasePresenter<GroupListView> {
    private List<Group> groups;
    private List<Group> userGroups;

    private boolean loading = false;
    private boolean refreshing = true;

    public GroupListPresenter(Context context) {
        super(context);
    }

    private void onLoadFailed(Throwable e) {
        loading = false;
        if (getView() != null) getView().showListLoadError();
    }

    /**
     * groups is replaced on every success, but userGroups only when the response has user_groups;
     * otherwise the previous list, empty at first, is passed again.
     */
    private void onLoadSucceeded(JSONObject data) {
        loading = false;
        groups = Group.listFromJson(data.optJSONArray("groups"));
        if (data.has("user_groups")) userGroups = Group.listFromJson(data.optJSONArray("user_groups"));
        if (getView() != null) getView().showGroupLists(groups,userGroups);
    }

    final void resetLoading() {
        loading = false;
    }

    /**
     * loading stays true until one of the callbacks clears it, so isLoading reports true while a
     * request is in flight.
     */
    public void loadGroups() {
        loading = true;
        refreshing = true;

        addSubscription(ApiClient.getInstance().getGroups()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoadSucceeded, this::onLoadFailed, this::resetLoading));
    }

    @Override
    public void onCreate(Bundle extras, Bundle savedInstanceState) {
        BusProvider.register(this);
        groups = new ArrayList<>();
        userGroups = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        BusProvider.unregister(this);
        super.onDestroy();
    }

    public boolean isLoading() {
        return loading;
    }
    @Subscribe
    public void joinCommunitySucc(JoinCommunityEvent event){
        loadGroups();
        // The dialog is shown only when createIfDue returns one; a null result means nothing is
        // shown.
        NotificationOpenDialog dialog = (NotificationOpenDialog) NotificationOpenDialog.createIfDue(getContext(), 5);
        if (dialog != null) dialog.show();
    }

    @Subscribe
    public void loginSucc(LoginEvent event) {
        loadGroups();
    }

    @Subscribe
    public void logoutSucc(LogoutEvent event) {
        loadGroups();
    }
}
