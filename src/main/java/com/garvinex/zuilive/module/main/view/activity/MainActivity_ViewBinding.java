/*
 * Connects MainActivity's two @BindView fields to views in the given root by id through Butter
 * Knife's Utils, which fails when a view is missing or of another type, and clears them again on
 * unbind.
 */
package com.garvinex.zuilive.module.main.view.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.zuilive.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.mMainContainerFl = Utils.findRequiredViewAsType(source, R.id.main_container_fragment, "field 'mMainContainerFl'", FrameLayout.class);
        target.mMainTabLayout = Utils.findRequiredViewAsType(source, R.id.main_tabs, "field 'mMainTabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // The target reference is dropped before the fields are nulled, so a second unbind finds
        // it null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mMainContainerFl = null;
        target.mMainTabLayout = null;
    }
}
