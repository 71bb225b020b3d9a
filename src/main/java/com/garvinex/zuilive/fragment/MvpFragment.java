/*
 * Wires a fragment to a presenter. The presenter is made in onCreate using the host activity. In
 * onCreateView the layout is inflated and bound, and the presenter is attached and given the
 * arguments. Then initListeners, initData and initViews run, in that order, which differs from the
 * activity classes. Each onDestroyView calls the presenter's onDestroy and detaches it, so a later
 * onCreateView attaches it and calls its onCreate again.
 */
package com.garvinex.zuilive.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.garvinex.zuilive.base.mvp.MvpView;
import com.garvinex.zuilive.base.mvp.Presenter;

public abstract class MvpFragment<P extends Presenter> extends BaseFragment implements MvpView {
    protected P presenter;

    /**
     * 获取对应的view
     */
    protected abstract int getLayoutId();

    /**
     * 创建对应的presenter
     */
    protected abstract P createPresenter(Context context);

    /**
     * 初始化views
     */
    protected abstract void initViews(View view);

    /**
     * 初始化data
     */
    protected abstract void initData(View view,Bundle savedInstanceState);

    /**
     * 初始化listeners
     */
    protected abstract void initListeners();



    protected P getPresenter(){
        return presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (presenter == null) {
            // Uses the host activity as the presenter's context; the null check keeps one
            // presenter across view recreations.
            presenter = createPresenter(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflating with a null root means the container's layout params are not applied to the
        // root view.
        View rootView = inflater.inflate(getLayoutId(),null);
        ButterKnife.bind(this, rootView);

        presenter.attachView(this);
        // getArguments() is null when the fragment was created without arguments.
        presenter.onCreate(getArguments(), savedInstanceState);
        // Listeners and data are set up before initViews here, so they must not rely on work that
        // initViews does.
        initListeners();
        initData(rootView,savedInstanceState);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs on every view teardown, not only when the fragment dies, so BasePresenter
        // subscriptions are cleared whenever the view goes away.
        presenter.onDestroy();
        // A retained fragment keeps its view reference in BasePresenter; otherwise the reference
        // is set to null.
        presenter.detachView(getRetainInstance());
        if (getView() != null) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.onSaveInstanceState(outState);
    }

}
