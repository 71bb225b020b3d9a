/*
 * Wires an activity to a presenter in a fixed order inside onCreate. The presenter is made once,
 * the layout is set through the superclass and bound with ButterKnife, and the presenter is
 * attached and given the intent extras. Then initViews, initListeners and initData run in that
 * order. Every later callback calls super first and then the matching presenter method.
 */
package com.garvinex.zuilive.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.garvinex.zuilive.base.mvp.MvpView;
import com.garvinex.zuilive.base.mvp.Presenter;

/**
 * Base activity that owns a presenter, forwards lifecycle callbacks to it, and takes its layout
 * only from getContentViewLayoutId.
 */
public abstract class MvpActivity<P extends Presenter> extends BaseActivity implements MvpView {
    /**
     * Set in onCreate and dereferenced by every forwarding callback without a null check.
     */
    protected P presenter;


    protected abstract P createPresenter(Context context);

    protected abstract int getContentViewLayoutId();

    protected abstract void initViews();

    protected abstract void initListeners();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A subclass that assigns presenter before super.onCreate keeps its own instance, and
        // createPresenter is then skipped.
        if (presenter == null) {
            presenter = createPresenter(this);
        }

        // Goes to the superclass because this class's own setContentView overloads throw.
        super.setContentView(getContentViewLayoutId());
        // Binding must follow the content view so the bound views already exist.
        ButterKnife.bind(this);

        // Attaching before presenter.onCreate lets the presenter reach the view during its own
        // setup; getExtras() is null when the intent carries no extras.
        presenter.attachView(this);
        presenter.onCreate(getIntent().getExtras(), savedInstanceState);


        // Runs after the presenter exists, so subclass setup can use getPresenter.
        initViews();
        initListeners();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
        // Passes true for a non-finishing destroy such as a configuration change, so BasePresenter
        // keeps its view reference; a finishing activity passes false and the view is cleared.
        presenter.detachView(!this.isFinishing());
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.onSaveInstanceState(outState);
    }

    protected abstract void initData();

    protected P getPresenter() {
        return presenter;
    }

    /**
     * All three overloads throw, so the layout can only come from getContentViewLayoutId.
     */
    @Override
    @Deprecated
    public void setContentView(int layoutResID) {
        throw new RuntimeException("You should init content view by getContentViewLayoutId()");
    }

    @Override
    @Deprecated
    public void setContentView(View view) {
        throw new RuntimeException("You should init content view by getContentViewLayoutId()");
    }

    @Override
    @Deprecated
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        throw new RuntimeException("You should init content view by getContentViewLayoutId()");
    }
}
