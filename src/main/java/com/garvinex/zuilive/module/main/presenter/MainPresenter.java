/*
 * Asks the API client for upgrade data, parses the JSON into UpgradeInfo and hands it to MainView.
 * The request runs on the io scheduler and its callbacks run on the Android main thread. The
 * subscription is passed to BasePresenter's addSubscription. Errors and completion go to static
 * handlers.
 */
package com.garvinex.zuilive.module.main.presenter;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import com.garvinex.zuilive.base.mvp.BasePresenter;
import com.garvinex.zuilive.module.main.model.UpgradeInfo;
import com.garvinex.zuilive.network.ApiClient;

public class MainPresenter extends BasePresenter<MainView> {

    /**
     * Holds the last parsed result, set only when a view was attached as the response arrived.
     */
    private UpgradeInfo upgradeInfo;

    public MainPresenter(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle extras, Bundle savedInstanceState) {}

    /**
     * Each call starts a new request. Nothing here skips a call while another is in flight.
     */
    public void checkUpgrade() {
        addSubscription(ApiClient.getInstance().fetchUpgrade()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<JSONObject>() {
                               @Override
                               public void call(JSONObject jsonObject) {
                                   onUpgradeLoaded(jsonObject);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onError(throwable);
                            }
                        }, new Action0() {
                            @Override
                            public void call() {
                                onComplete();
                            }
                        }));
    }

    private void onUpgradeLoaded(JSONObject result) {
        // With no view attached the response is dropped without being parsed or stored.
        if (getView() != null) {
            upgradeInfo = UpgradeInfo.fromJson(result);
            getView().showUpgrade(upgradeInfo);
        }
    }

    static void onError(Throwable e) {

    }

    static void onComplete() {

    }
}
