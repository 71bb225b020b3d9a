/*
 * Screen callbacks that the publish presenter drives: the saved article, server error text, picked
 * photos as cached paths, and image upload progress, failure and resulting URL.
 */
package com.garvinex.zuilive.module.article.list;

import org.wordpress.android.util.helpers.MediaFile;

import com.garvinex.zuilive.base.mvp.MvpView;
import com.garvinex.zuilive.module.article.model.Article;

public interface ArticlePublishView extends MvpView {

    void showArticle(Article article);

    void showErrorMessage(String error);

    void showSelectedPhoto(String file);

    void onUploadComplete();

    void onUploadFailed();

    void onUploadProgress(String key, double percent);

    void onImageUploaded(MediaFile media, String url);
}
