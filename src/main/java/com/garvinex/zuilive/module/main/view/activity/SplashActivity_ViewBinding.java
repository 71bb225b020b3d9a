/*
 * Connects SplashActivity's mSplashIv field to the view with id splash_iv in the given root and
 * clears it again on unbind.
 */
package com.garvinex.zuilive.module.main.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.zuilive.R;

public class SplashActivity_ViewBinding implements Unbinder{
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        target.mSplashIv = Utils.findRequiredViewAsType(source, R.id.splash_iv, "field 'mSplashIv'", SimpleDraweeView.class);
    }

    @Override
    public void unbind() {
        SplashActivity target =  this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSplashIv = null;
    }

}
