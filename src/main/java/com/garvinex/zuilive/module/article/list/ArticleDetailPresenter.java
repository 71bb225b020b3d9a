/*
 * Holds the article handed over in the launch extras: onCreate reads the parcelable stored under
 * "extra_model" when that key is present, and getArticle returns it, or null when the key was
 * absent.
 */
package com.garvinex.zuilive.module.article.list;

import android.content.Context;
import android.os.Bundle;

import com.garvinex.zuilive.base.mvp.BasePresenter;
import com.garvinex.zuilive.base.mvp.MvpView;
import com.garvinex.zuilive.module.article.model.Article;

public class ArticleDetailPresenter extends BasePresenter<MvpView> {

    private Article article;

    public ArticleDetailPresenter(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle extras, Bundle state) {
        if (extras.containsKey("extra_model")) {
            article = extras.getParcelable("extra_model");
        }
    }

    public Article getArticle() {
        return article;
    }

}
