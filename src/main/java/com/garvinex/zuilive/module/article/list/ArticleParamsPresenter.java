package com.garvinex.zuilive.module.article.list;

import android.content.Context;
import android.os.Bundle;

import com.garvinex.zuilive.base.mvp.BasePresenter;
import com.garvinex.zuilive.base.mvp.MvpView;

public class ArticleParamsPresenter extends BasePresenter<MvpView> {
    private String[] names;
    private String[] tags;
    private int parameter;


    public ArticleParamsPresenter(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle extras, Bundle state) {
        if (extras.containsKey("extra_model") && extras.containsKey("extra_models")
                &&extras.containsKey("extra_parameter")) {
            names = extras.getStringArray("extra_model");
            tags = extras.getStringArray("extra_models");
            parameter=extras.getInt("extra_parameter");
        }
    }

    public String[] getNames() {
        return names;
    }

    public String[] getTags() {
        return tags;
    }


    public int getParameter() {
        return parameter;
    }
}
