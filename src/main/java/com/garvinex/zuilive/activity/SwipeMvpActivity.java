/*
 * Gives a swipe-back activity the same presenter wiring as MvpActivity. super.onCreate first
 * builds the swipe helper. The presenter is then created, the layout set and bound, and the init
 * methods run. The swipe layout attaches in onPostCreate, after this onCreate has set the content
 * view. Later callbacks call super and then forward to the presenter.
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
import com.garvinex.zuilive.swipeback.SwipeBackActivity;

/**
 * Swipe-back variant of MvpActivity: same presenter wiring, with the layout from
 * getContentViewLayoutId.
 */
public abstract class SwipeMvpActivity<P extends Presenter> extends SwipeBackActivity implements MvpView {
    /**
     * Created in onCreate; the forwarding callbacks use it without a null check.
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

        // Skipped when a subclass already supplied a presenter.
        if (presenter == null) {
            presenter = createPresenter(this);
        }

        // The super call avoids this class's throwing overloads and must finish before
        // onPostCreate attaches the swipe layout.
        super.setContentView(getContentViewLayoutId());
        ButterKnife.bind(this);

        // The view is attached before presenter.onCreate, so the presenter can use it there; the
        // extras bundle may be null.
        presenter.attachView(this);
        presenter.onCreate(getIntent().getExtras(), savedInstanceState);


        initViews();
        initListeners();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
        // When finishing, false is passed and BasePresenter drops its view; otherwise the
        // reference is kept.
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
     * Every overload throws, so the layout can only come from getContentViewLayoutId.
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
