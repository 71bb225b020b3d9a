/*
 * Keeps two string arrays and a start index taken from the launch extras in onCreate, and hands
 * them out through plain getters.
 */
package com.garvinex.zuilive.module.article.list;

import android.content.Context;
import android.os.Bundle;

import com.garvinex.zuilive.base.mvp.BasePresenter;
import com.garvinex.zuilive.base.mvp.MvpView;

public class ArticleParamsPresenter extends BasePresenter<MvpView> {
    private String[] imageUrls;
    private String[] originalUrls;
    private int position;


    public ArticleParamsPresenter(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle extras, Bundle state) {
        // All three keys must be present together. If any one is missing, nothing is read, so both
        // arrays stay null and position stays 0.
        if (extras.containsKey("extra_model") && extras.containsKey("extra_models")
                &&extras.containsKey("extra_parameter")) {
            imageUrls = extras.getStringArray("extra_model");
            originalUrls = extras.getStringArray("extra_models");
            position=extras.getInt("extra_parameter");
        }
    }

    public String[] getImageUrls() {
        return imageUrls;
    }

    public String[] getOriginalUrls() {
        return originalUrls;
    }


    public int getPosition() {
        return position;
    }
}
