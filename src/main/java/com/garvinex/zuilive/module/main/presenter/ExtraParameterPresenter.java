/*
 * Reads the "extra_parameter" string from the creation extras in onCreate and exposes it.
 * getExtraParameter is meaningful only after onCreate.
 */
package com.garvinex.zuilive.module.main.presenter;

import android.content.Context;
import android.os.Bundle;

import com.garvinex.zuilive.base.mvp.BasePresenter;

public class ExtraParameterPresenter extends BasePresenter {

    /**
     * Starts as an empty string, so a missing key still yields a non-null value. A key that is
     * present with a null value replaces it with null.
     */
    private String extraParameter = "";

    public ExtraParameterPresenter(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle extras, Bundle savedInstanceState) {
        if (extras != null && extras.containsKey("extra_parameter")) {
            extraParameter = extras.getString("extra_parameter");
        }
    }

    public String getExtraParameter() {
        return extraParameter;
    }
}
