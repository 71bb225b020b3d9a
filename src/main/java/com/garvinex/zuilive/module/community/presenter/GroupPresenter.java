/*
 * Joins a group and reports whether payment is needed, loads group lists, and keeps the group
 * handed over in the launch extras. Join and list requests run on the io scheduler and report on
 * the main thread, and each callback skips the view when none is attached. The list callback only
 * signals showGroups and keeps the lists in the presenter, where getUserGroups exposes the user's
 * groups.
 */
package com.garvinex.zuilive.module.community.presenter;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.garvinex.zuilive.base.mvp.BasePresenter;
import com.garvinex.zuilive.module.community.model.Group;
import com.garvinex.zuilive.module.community.model.PayStatus;
import com.garvinex.zuilive.network.ApiClient;

public class GroupPresenter extends BasePresenter<GroupView> {
    private List<Group> groups;
    private List<Group> userGroups;

    private Group group;

    public GroupPresenter(Context context) {
        super(context);
    }

    private void onJoinError(Throwable e) {
        if (getView() != null) getView().showJoinFail();
    }

    /**
     * Parsing happens only while a view exists; with need_pay false the view hears that no payment
     * is required, otherwise it gets the WeChat pay info.
     */
    private void onJoinResult(JSONObject data) {
        if (getView() != null) {
            PayStatus status = PayStatus.fromJson(data);
            if (!status.isNeedPay()) {
                getView().showNoPayRequired();
            } else {
                getView().showPayInfo(status.getWxPayInfo());
            }
        }
    }

    /**
     * Joins the group on the io scheduler and delivers its pay status on the main thread. The
     * base presenter owns the subscription.
     */
    public void joinGroup(int id) {
        addSubscription(ApiClient.getInstance().joinGroup(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onJoinResult, this::onJoinError));
    }

    private void onListFailed(Throwable e) {
        if (isViewAttached()) getView().showLoadError();
    }

    /**
     * userGroups changes only when the response has user_groups, so getUserGroups returns null
     * until such a response arrives.
     */
    private void onListLoaded(JSONObject data) {
        groups = Group.listFromJson(data.optJSONArray("groups"));
        if (data.has("user_groups")) userGroups = Group.listFromJson(data.optJSONArray("user_groups"));
        if (isViewAttached()) getView().showGroups();
    }

    /**
     * Serves as the completion callback for loadGroups, since the three-argument subscribe needs
     * one and completion needs no action.
     */
    static void noOp() {

    }

    public void loadGroups() {
        addSubscription(ApiClient.getInstance().getGroups()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onListLoaded, this::onListFailed, GroupPresenter::noOp));
    }

    @Override
    public void onCreate(Bundle extras, Bundle savedInstanceState) {
        // Restores the group passed under "extra_model". Without that key the group stays null,
        // and the extras themselves must not be null.
        if (extras.containsKey("extra_model")) group = extras.getParcelable("extra_model");
    }

    public List<Group> getUserGroups() {
        return userGroups;
    }

    public Group getGroup() {
        return group;
    }
}
