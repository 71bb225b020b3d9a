/*
 * Takes the string under the "URL" key from the creation extras in onCreate and exposes it through
 * getUrl.
 */
package com.garvinex.zuilive.module.main.presenter;

import android.content.Context;
import android.os.Bundle;

import com.garvinex.zuilive.base.mvp.BasePresenter;

public class UrlPresenter extends BasePresenter {
    /**
     * Stays null when the extras are null or lack the "URL" key. The key match is case-sensitive.
     */
    private String url;

    public UrlPresenter(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle extras, Bundle savedInstanceState) {
        if (extras != null && extras.containsKey("URL")) {
            url = extras.getString("URL");
        }
    }

    public String getUrl() {
        return url;
    }
}
