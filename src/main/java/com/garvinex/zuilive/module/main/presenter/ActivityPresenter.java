/*
 * Presenter with no behaviour of its own: the constructor passes only the context to
 * BasePresenter, and onCreate is empty.
 */
package com.garvinex.zuilive.module.main.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.garvinex.zuilive.base.mvp.BasePresenter;

public class ActivityPresenter extends BasePresenter {

    public ActivityPresenter(Context context, Activity activity) {
        super(context);

    }

    @Override
    public void onCreate(Bundle extras, Bundle savedInstanceState) {}

}
