/*
 * Click listener for the fragment's empty view; it forwards each click and its view to
 * DiscussFragment.onLoginClick, which opens login through the presenter.
 */
package com.garvinex.zuilive.module.live.discuss.view;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {
    private final DiscussFragment fragment;

    private LoginClickListener(DiscussFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(DiscussFragment fragment) {
        return new LoginClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onLoginClick(view);
    }
}
