/*
 * Connects SignDisplayActivity's five annotated view fields to views found by id under a source
 * view, and sets them back to null on unbind.
 */
package com.garvinex.zuilive.module.sign.view.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.ptrefreshlayout.PTRefreshLayout;

public class SignDisplayActivity_ViewBinding implements Unbinder {
    private SignDisplayActivity target;

    /**
     * Each lookup is required, so a missing id or a view of the wrong type makes the binding fail
     * with the quoted field name.
     */
    public SignDisplayActivity_ViewBinding(SignDisplayActivity target, View source) {
        this.target = target;

        target.mSignDisplayRv = Utils.findRequiredViewAsType(source, R.id.sign_display_rv, "field 'mSignDisplayRv'", RecyclerView.class);
        target.mSignDisplayRefreshPfl = Utils.findRequiredViewAsType(source, R.id.sign_display_refresh_pfl, "field 'mSignDisplayRefreshPfl'", PTRefreshLayout.class);
        target.mSignDisplayBack = Utils.findRequiredViewAsType(source, R.id.sign_display_back, "field 'mSignDisplayBack'", ImageView.class);
        target.mSignArticleAddFab = Utils.findRequiredViewAsType(source, R.id.sign_article_add_fab, "field 'mSignArticleAddFab'", RelativeLayout.class);

        target.mEmptyViewStub = Utils.findRequiredViewAsType(source, R.id.empty_view_stub, "field 'mEmptyViewStub'", ViewStubCompat.class);



    }

    @Override
    public void unbind() {
        SignDisplayActivity target = this.target;
        // The target is cleared after the first unbind, so a second call throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSignDisplayRv = null;
        target.mSignDisplayRefreshPfl = null;
        target.mSignDisplayBack = null;
        target.mSignArticleAddFab = null;
        target.mEmptyViewStub = null;

    }
}
