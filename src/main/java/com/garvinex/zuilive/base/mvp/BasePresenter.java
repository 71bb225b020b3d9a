/*
 * Presenter base that holds a context, the attached view and a set of Rx subscriptions. Subclasses
 * register work through addSubscription, and onDestroy unsubscribes all of it at once. The
 * remaining lifecycle hooks are empty, for subclasses to override.
 */
package com.garvinex.zuilive.base.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BasePresenter<V extends MvpView> implements Presenter<V>{
    private Context context;
    protected V view;
    /**
     * Collects every subscription added through addSubscription; clear() in onDestroy unsubscribes
     * them and leaves the container usable for new ones.
     */
    private CompositeSubscription subscriptions;

    public BasePresenter(Context context) {
        this.context = context;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    @Override
    public void detachView(boolean retainInstance) {
        // With retainInstance true the view reference survives detach, so isViewAttached still
        // returns true afterwards.
        if (!retainInstance) {
            view = null;
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        subscriptions.clear();
    }

    protected Context getContext() {
        return context;
    }

    /**
     * Goes false only after a detach with retainInstance false.
     */
    protected boolean isViewAttached() {
        return view != null;
    }

    protected V getView() {
        return view;
    }
}
